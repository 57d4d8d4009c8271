// Stand-in for the generated HTTP client's model class ChannelParams, which can't be had here.
package io.zalritor.neptune.apiclient.model;

public class ChannelParams {

  private String name;
  private ChannelType channelType;
  private Boolean isHistoryPersisted;

  public ChannelParams name(String name) {
    this.name = name;
    return this;
  }

  public ChannelParams channelType(ChannelType channelType) {
    this.channelType = channelType;
    return this;
  }

  public ChannelParams isHistoryPersisted(Boolean isHistoryPersisted) {
    this.isHistoryPersisted = isHistoryPersisted;
    return this;
  }
}
