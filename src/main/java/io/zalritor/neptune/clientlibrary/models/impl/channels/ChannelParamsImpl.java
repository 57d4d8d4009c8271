/*
 * Immutable ChannelParams whose three values are stored as given. Channels keep one instance and
 * answer getName, getType and isHistoryPersisted from it.
 */
package io.zalritor.neptune.clientlibrary.models.impl.channels;

import io.zalritor.neptune.clientlibrary.models.ChannelParams;
import io.zalritor.neptune.clientlibrary.models.ChannelType;

public class ChannelParamsImpl implements ChannelParams {

  private final String name;
  private final ChannelType type;
  private final boolean isHistoryPersisted;

  /**
   * There are no checks here, so a null name or type is accepted and is returned unchanged by the
   * getters.
   */
  public ChannelParamsImpl(String name, ChannelType type, boolean isHistoryPersisted) {
    this.name = name;
    this.type = type;
    this.isHistoryPersisted = isHistoryPersisted;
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
}
