// Stand-in for the generated HTTP client's model class Parameter, which can't be had here.
package io.zalritor.neptune.apiclient.model;

public class Parameter {

  public enum ParameterTypeEnum {
    INT, DOUBLE, STRING, BOOLEAN
  }

  private String id;
  private String name;
  private ParameterTypeEnum parameterType;

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public ParameterTypeEnum getParameterType() {
    return parameterType;
  }
}
