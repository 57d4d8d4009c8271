// Stand-in for the generated HTTP client's model class Point, which can't be had here.
package io.zalritor.neptune.apiclient.model;

public class Point {

  private Double x;
  private Y y;

  public Point x(Double x) {
    this.x = x;
    return this;
  }

  public Point y(Y y) {
    this.y = y;
    return this;
  }

  public Y getY() {
    return y;
  }
}
