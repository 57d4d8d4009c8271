// Stand-in for the generated HTTP client's model class Job, which can't be had here.
package io.zalritor.neptune.apiclient.model;

import java.util.List;

public class Job {

  private String id;
  private String experimentId;
  private JobState state;
  private String storageLocation;
  private List<ParameterValue> parameterValues;

  public String getId() {
    return id;
  }

  public String getExperimentId() {
    return experimentId;
  }

  public JobState getState() {
    return state;
  }

  public String getStorageLocation() {
    return storageLocation;
  }

  public List<ParameterValue> getParameterValues() {
    return parameterValues;
  }
}
