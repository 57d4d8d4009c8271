// Stand-in for the generated HTTP client's model class Experiment, which can't be had here.
package io.zalritor.neptune.apiclient.model;

import java.util.List;

public class Experiment {

  private Metric metric;
  private List<Parameter> parameters;

  public Metric getMetric() {
    return metric;
  }

  public List<Parameter> getParameters() {
    return parameters;
  }
}
