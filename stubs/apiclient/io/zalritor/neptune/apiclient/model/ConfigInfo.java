// Stand-in for the generated HTTP client's model class ConfigInfo, which can't be had here.
package io.zalritor.neptune.apiclient.model;

public class ConfigInfo {

  private Integer maxFormContentSize;

  public Integer getMaxFormContentSize() {
    return maxFormContentSize;
  }
}
