package io.zalritor.neptune.clientlibrary.models.impl.channels;

import io.zalritor.neptune.clientlibrary.models.Channel;
import io.zalritor.neptune.clientlibrary.models.ChannelType;

import java.util.UUID;

/**
 * Channel kept nowhere: send() prints the value to standard output, one line each.
 */
public abstract class OfflineChannel<T> implements Channel<T> {

  private final UUID id;
  private final String name;
  private final ChannelType type;
  private final boolean isHistoryPersisted;

  OfflineChannel(UUID id, String name, ChannelType type, boolean isHistoryPersisted) {
    this.id = id;
    this.name = name;
    this.type = type;
    this.isHistoryPersisted = isHistoryPersisted;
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
  public ChannelType getType() {
    return type;
  }

  @Override
  public boolean isHistoryPersisted() {
    return isHistoryPersisted;
  }

  @Override
  public void send(double x, T y) {
    System.out.println(name + ": x=" + x + ", y=" + describe(y));
  }

  protected String describe(T y) {
    return String.valueOf(y);
  }
}
