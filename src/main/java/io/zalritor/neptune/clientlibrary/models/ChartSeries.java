/*
 * Immutable pairing of a display name, a numeric channel and a line or dot style. The constructor
 * rejects any null argument with the NullPointerException from checkNotNull, so the getters never
 * return null.
 */
package io.zalritor.neptune.clientlibrary.models;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * One numeric channel drawn in a chart, under its own name.
 */
public final class ChartSeries {

  private final String name;
  private final Channel<Double> channel;
  private final ChartSeriesType type;

  public ChartSeries(String name, Channel<Double> channel, ChartSeriesType type) {
    this.name = checkNotNull(name);
    this.channel = checkNotNull(channel);
    this.type = checkNotNull(type);
  }

  public String getName() {
    return name;
  }

  public Channel<Double> getChannel() {
    return channel;
  }

  public ChartSeriesType getType() {
    return type;
  }
}
