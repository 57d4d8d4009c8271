package io.zalritor.neptune.clientlibrary.models;

/**
 * The job's metric: the numeric channel it is read from and the direction that is better.
 */
public interface Metric {

  String getChannelName();

  /**
   * The direction is a plain string; its allowed values are not checked here.
   */
  String getDirection();
}
