/*
 * Offline channel of type NUMERIC; each Double value is printed by the base describe, so a null
 * value prints as null.
 */
package io.zalritor.neptune.clientlibrary.models.impl.channels;

import io.zalritor.neptune.clientlibrary.models.ChannelType;

import java.util.UUID;

public class OfflineNumericChannel extends OfflineChannel<Double> {

  public OfflineNumericChannel(UUID id, String name, boolean isHistoryPersisted) {
    super(id, name, ChannelType.NUMERIC, isHistoryPersisted);
  }
}
