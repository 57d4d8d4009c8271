/*
 * Stores a chart's name and series as given, with no null checks and no copying, so getSeries
 * returns the caller's own Iterable and later changes to it show through.
 */
package io.zalritor.neptune.clientlibrary.models.impl.charts;

import io.zalritor.neptune.clientlibrary.models.ChartParams;
import io.zalritor.neptune.clientlibrary.models.ChartSeries;

public class ChartParamsImpl implements ChartParams {

  private final String name;
  private final Iterable<ChartSeries> series;

  public ChartParamsImpl(String name, Iterable<ChartSeries> series) {
    this.name = name;
    this.series = series;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Iterable<ChartSeries> getSeries() {
    return series;
  }
}
