// Stand-in for the generated HTTP client's model class ChartParams, which can't be had here.
package io.zalritor.neptune.apiclient.model;

import java.util.List;

public class ChartParams {

  private String name;
  private List<Series> series;

  public ChartParams name(String name) {
    this.name = name;
    return this;
  }

  public ChartParams series(List<Series> series) {
    this.series = series;
    return this;
  }
}
