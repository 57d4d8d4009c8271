// Stand-in for the generated HTTP client's model class Chart, which can't be had here.
package io.zalritor.neptune.apiclient.model;

import java.util.List;

public class Chart {

  private String id;
  private String name;
  private List<Series> series;

  public Chart id(String id) {
    this.id = id;
    return this;
  }

  public String getId() {
    return id;
  }

  public Chart name(String name) {
    this.name = name;
    return this;
  }

  public Chart series(List<Series> series) {
    this.series = series;
    return this;
  }
}
