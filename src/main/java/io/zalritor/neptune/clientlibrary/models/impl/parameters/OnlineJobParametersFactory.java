/*
 * Reads both API models given at construction each time create is called, so every call builds a
 * new map. The keys follow the order of the experiment's parameter list, because JobParametersImpl
 * keeps insertion order.
 */
package io.zalritor.neptune.clientlibrary.models.impl.parameters;

import static com.google.common.base.Preconditions.checkNotNull;

import io.zalritor.neptune.apiclient.model.Experiment;
import io.zalritor.neptune.apiclient.model.Job;
import io.zalritor.neptune.apiclient.model.Parameter;
import io.zalritor.neptune.apiclient.model.ParameterValue;
import io.zalritor.neptune.clientlibrary.models.JobParameters;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverter;

/**
 * Makes the job's parameters from the experiment's parameter list and the job's values of them.
 * A parameter the job holds no value for gets a null value.
 */
public class OnlineJobParametersFactory {

  private final ApiModelConverter apiModelConverter;
  private final Job apiJobModel;
  private final Experiment apiExperimentModel;

  public OnlineJobParametersFactory(
      ApiModelConverter apiModelConverter,
      Job apiJobModel,
      Experiment apiExperimentModel) {
    this.apiModelConverter = checkNotNull(apiModelConverter);
    this.apiJobModel = checkNotNull(apiJobModel);
    this.apiExperimentModel = checkNotNull(apiExperimentModel);
  }

  public JobParameters create() {
    JobParameters parameters = new JobParametersImpl();
    for (Parameter apiParameter : apiExperimentModel.getParameters()) {
      // This searches the job's values for each parameter, so n parameters and m values cost n
      // times m comparisons. If the job lists one id twice, the first match wins.
      ParameterValue apiParameterValue = apiJobModel.getParameterValues().stream()
          .filter(value -> apiParameter.getId().equals(value.getParameterId()))
          .findFirst()
          .orElseGet(ParameterValue::new);
      // Entries are keyed by name. If two experiment parameters share a name, only the later one's
      // value is kept, in the earlier one's position.
      parameters.put(apiParameter.getName(),
          apiModelConverter.parameterFromApiModel(apiParameter, apiParameterValue));
    }
    return parameters;
  }
}
