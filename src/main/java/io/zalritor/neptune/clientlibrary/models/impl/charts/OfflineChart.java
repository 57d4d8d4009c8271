/*
 * Only the id is checked non-null, so the name may be null. The constructor copies the given
 * series into its own list, so later changes to the caller's Iterable do not show here. getSeries
 * hands out a read-only view that does reflect later addSeries calls.
 */
package io.zalritor.neptune.clientlibrary.models.impl.charts;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.collect.Lists;

import io.zalritor.neptune.clientlibrary.models.Chart;
import io.zalritor.neptune.clientlibrary.models.ChartSeries;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Chart kept in memory only; it holds its own copy of the series.
 */
public class OfflineChart implements Chart {

  private final UUID id;
  private final String name;
  private final List<ChartSeries> series;

  public OfflineChart(UUID id, String name, Iterable<ChartSeries> series) {
    this.id = checkNotNull(id);
    this.name = name;
    // Lists.newArrayList iterates the argument, so a null Iterable throws NullPointerException
    // here.
    this.series = Lists.newArrayList(series);
  }

  @Override
  public UUID getId() {
    return id;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Iterable<ChartSeries> getSeries() {
    return Collections.unmodifiableList(series);
  }

  @Override
  public void addSeries(ChartSeries chartSeries) {
    // A null series is rejected before the list changes.
    series.add(checkNotNull(chartSeries));
  }
}
