// Stand-in for the generated HTTP client's model class ParameterValue, which can't be had here.
package io.zalritor.neptune.apiclient.model;

public class ParameterValue {

  private String parameterId;
  private String value;

  public String getParameterId() {
    return parameterId;
  }

  public String getValue() {
    return value;
  }
}
