// Stand-in for the generated HTTP client's model class Series, which can't be had here.
package io.zalritor.neptune.apiclient.model;

public class Series {

  private String channelId;
  private String label;
  private SeriesType seriesType;

  public Series channelId(String channelId) {
    this.channelId = channelId;
    return this;
  }

  public Series label(String label) {
    this.label = label;
    return this;
  }

  public Series seriesType(SeriesType seriesType) {
    this.seriesType = seriesType;
    return this;
  }
}
