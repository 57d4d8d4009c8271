/*
 * Immutable metric that holds a channel name and a direction string exactly as given. Neither
 * value is checked, so either may be null, and toString prints both.
 */
package io.zalritor.neptune.clientlibrary.models.impl;

import io.zalritor.neptune.clientlibrary.models.Metric;

public class MetricImpl implements Metric {

  private final String channelName;
  private final String direction;

  public MetricImpl(String channelName, String direction) {
    this.channelName = channelName;
    this.direction = direction;
  }

  @Override
  public String getChannelName() {
    return channelName;
  }

  @Override
  public String getDirection() {
    return direction;
  }

  @Override
  public String toString() {
    return "Metric{channelName=" + channelName + ", direction=" + direction + '}';
  }
}
