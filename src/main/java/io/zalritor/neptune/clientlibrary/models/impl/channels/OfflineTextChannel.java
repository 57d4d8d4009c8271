/*
 * Offline channel of type TEXT; each string is printed as it is through the base describe.
 */
package io.zalritor.neptune.clientlibrary.models.impl.channels;

import io.zalritor.neptune.clientlibrary.models.ChannelType;

import java.util.UUID;

public class OfflineTextChannel extends OfflineChannel<String> {

  public OfflineTextChannel(UUID id, String name, boolean isHistoryPersisted) {
    super(id, name, ChannelType.TEXT, isHistoryPersisted);
  }
}
