package io.zalritor.neptune.clientlibrary.models;

import java.util.UUID;

/**
 * A named series of values of one type; send adds the value y at point x.
 */
public interface Channel<T> {

  UUID getId();

  String getName();

  ChannelType getType();

  boolean isHistoryPersisted();

  /**
   * Online implementations throw when the value's estimated size is above their limit.
   */
  void send(double x, T y);
}
