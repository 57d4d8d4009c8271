// Stand-in for the generated HTTP client's model class Metric, which can't be had here.
package io.zalritor.neptune.apiclient.model;

public class Metric {

  private String channelName;
  private String direction;

  public String getChannelName() {
    return channelName;
  }

  public String getDirection() {
    return direction;
  }
}
