/*
 * Makes JobBuilders for one API job and experiment. The converter turns the two API models into a
 * builder, and create then adds the API service, that same converter and the server's maximum
 * channel value size. All five constructor arguments are required through checkNotNull.
 */
package io.zalritor.neptune.clientlibrary.models.impl.job;

import static com.google.common.base.Preconditions.checkNotNull;

import io.zalritor.neptune.apiclient.model.Experiment;
import io.zalritor.neptune.apiclient.model.Job;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverter;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiService;
import io.zalritor.neptune.clientlibrary.services.serverconfigurationprovider.ServerConfigurationProvider;

public class JobBuilderFactory {

  private final ApiService apiService;
  private final ApiModelConverter apiModelConverter;
  private final ServerConfigurationProvider serverConfigurationProvider;

  private final Job apiJobModel;
  private final Experiment apiExperimentModel;

  public JobBuilderFactory(
      ApiService apiService,
      ApiModelConverter apiModelConverter,
      ServerConfigurationProvider serverConfigurationProvider,
      Job apiJobModel,
      Experiment apiExperimentModel) {

    this.apiService = checkNotNull(apiService);
    this.apiModelConverter = checkNotNull(apiModelConverter);
    this.serverConfigurationProvider = checkNotNull(serverConfigurationProvider);

    this.apiJobModel = checkNotNull(apiJobModel);
    this.apiExperimentModel = checkNotNull(apiExperimentModel);
  }

  /**
   * Each call asks the converter for a fresh builder and reads the size limit from the
   * configuration provider again rather than caching it.
   */
  public JobBuilder create() {
    return apiModelConverter
        .jobBuilderFromApiModel(apiJobModel, apiExperimentModel)
        .withApiService(apiService)
        .withApiModelConverter(apiModelConverter)
        .withMaxChannelValueSize(serverConfigurationProvider.getMaxChannelValueSize());
  }

}
