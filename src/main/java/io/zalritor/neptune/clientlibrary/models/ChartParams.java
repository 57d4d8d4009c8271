/*
 * Read-only description of a chart: its name and the series it draws.
 */
package io.zalritor.neptune.clientlibrary.models;

public interface ChartParams {

  String getName();

  Iterable<ChartSeries> getSeries();
}
