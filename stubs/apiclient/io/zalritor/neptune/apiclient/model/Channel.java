// Stand-in for the generated HTTP client's model class Channel, which can't be had here.
package io.zalritor.neptune.apiclient.model;

public class Channel {

  private String id;
  private String name;
  private ChannelType channelType;
  private Boolean isHistoryPersisted;

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setChannelType(ChannelType channelType) {
    this.channelType = channelType;
  }

  public void setIsHistoryPersisted(Boolean isHistoryPersisted) {
    this.isHistoryPersisted = isHistoryPersisted;
  }
}
