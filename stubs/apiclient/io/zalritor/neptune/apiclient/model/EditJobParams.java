// Stand-in for the generated HTTP client's model class EditJobParams, which can't be had here.
package io.zalritor.neptune.apiclient.model;

import java.util.List;

public class EditJobParams {

  private List<String> tags;
  private List<KeyValueProperty> properties;
  private List<Channel> channels;
  private List<Chart> charts;

  public EditJobParams tags(List<String> tags) {
    this.tags = tags;
    return this;
  }

  public EditJobParams properties(List<KeyValueProperty> properties) {
    this.properties = properties;
    return this;
  }

  public EditJobParams channels(List<Channel> channels) {
    this.channels = channels;
    return this;
  }

  public EditJobParams charts(List<Chart> charts) {
    this.charts = charts;
    return this;
  }
}
