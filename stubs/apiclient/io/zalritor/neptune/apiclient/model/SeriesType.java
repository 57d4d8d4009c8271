// Stand-in for the generated HTTP client's model enum SeriesType, which can't be had here.
package io.zalritor.neptune.apiclient.model;

public enum SeriesType {
  LINE, DOT
}
