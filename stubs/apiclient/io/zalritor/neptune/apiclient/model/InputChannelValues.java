// Stand-in for the generated HTTP client's model class InputChannelValues, which can't be had here.
package io.zalritor.neptune.apiclient.model;

import java.util.List;

public class InputChannelValues {

  private String channelId;
  private List<Point> values;
  private Boolean isMetric;

  public InputChannelValues channelId(String channelId) {
    this.channelId = channelId;
    return this;
  }

  public String getChannelId() {
    return channelId;
  }

  public InputChannelValues values(List<Point> values) {
    this.values = values;
    return this;
  }

  public List<Point> getValues() {
    return values;
  }

  public InputChannelValues isMetric(Boolean isMetric) {
    this.isMetric = isMetric;
    return this;
  }

  public Boolean getIsMetric() {
    return isMetric;
  }
}
