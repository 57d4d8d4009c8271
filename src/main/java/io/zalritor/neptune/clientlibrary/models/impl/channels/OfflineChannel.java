/*
 * Base for channels that print their values locally. send writes one line per value, built from
 * the channel name, x and describe(y); subclasses override describe to change how y is shown. The
 * id and the channel params are fixed at construction.
 */
package io.zalritor.neptune.clientlibrary.models.impl.channels;

import io.zalritor.neptune.clientlibrary.models.Channel;
import io.zalritor.neptune.clientlibrary.models.ChannelParams;
import io.zalritor.neptune.clientlibrary.models.ChannelType;

import java.util.UUID;

/**
 * Channel kept nowhere: send() prints the value to standard output, one line each.
 */
public abstract class OfflineChannel<T> implements Channel<T> {

  private final UUID id;
  private final ChannelParams channelParams;

  OfflineChannel(UUID id, String name, ChannelType type, boolean isHistoryPersisted) {
    this.id = id;
    this.channelParams = new ChannelParamsImpl(name, type, isHistoryPersisted);
  }

  @Override
  public UUID getId() {
    return id;
  }

  @Override
  public String getName() {
    return channelParams.getName();
  }

  @Override
  public ChannelType getType() {
    return channelParams.getType();
  }

  @Override
  public boolean isHistoryPersisted() {
    return channelParams.isHistoryPersisted();
  }

  @Override
  public void send(double x, T y) {
    // Example: a channel named loss that sends x=3 and y=0.5 prints "loss: x=3.0, y=0.5".
    System.out.println(getName() + ": x=" + x + ", y=" + describe(y));
  }

  protected String describe(T y) {
    // String.valueOf prints a null y as null instead of throwing.
    return String.valueOf(y);
  }
}
