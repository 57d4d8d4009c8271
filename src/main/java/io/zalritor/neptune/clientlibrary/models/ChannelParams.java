/*
 * Read-only description of a channel: its name, its value type and whether its history is
 * persisted.
 */
package io.zalritor.neptune.clientlibrary.models;

public interface ChannelParams {

  String getName();

  ChannelType getType();

  boolean isHistoryPersisted();
}
