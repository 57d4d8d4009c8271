package io.zalritor.neptune.clientlibrary.models;

import java.util.UUID;

/**
 * A chart of numeric channels, one series a channel.
 */
public interface Chart {

  UUID getId();

  String getName();

  Iterable<ChartSeries> getSeries();

  /**
   * The online chart sends the whole chart again after each added series.
   */
  void addSeries(ChartSeries series);
}
