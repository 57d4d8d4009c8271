/*
 * Accumulates the services, the size limit and the API-derived job fields that an OnlineJob needs,
 * then passes them to the OnlineJob constructor in build. The storage URL is kept only for
 * getStorageUrl and is not given to the job. The getters let callers read the API fields, such as
 * the metric, without building a job.
 */
package io.zalritor.neptune.clientlibrary.models.impl.job;

import io.zalritor.neptune.clientlibrary.models.Job;
import io.zalritor.neptune.clientlibrary.models.JobState;
import io.zalritor.neptune.clientlibrary.models.Metric;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverter;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiService;
import io.zalritor.neptune.clientlibrary.services.channelvaluesender.ChannelValueSendingProxy;

import java.net.URI;
import java.util.UUID;

public class JobBuilder {

  private ApiService apiService;
  private ApiModelConverter apiModelConverter;
  private ChannelValueSendingProxy channelValueSendingProxy;
  /**
   * Stays 0 unless withMaxChannelValueSize is called, and is passed as is to the job and on to its
   * channels.
   */
  private long maxChannelValueSize;

  private UUID id;
  private JobState state;
  private URI storageUrl;
  private Metric metric;

  public JobBuilder withApiService(ApiService apiService) {
    this.apiService = apiService;
    return this;
  }

  public JobBuilder withApiModelConverter(ApiModelConverter apiModelConverter) {
    this.apiModelConverter = apiModelConverter;
    return this;
  }

  public JobBuilder withChannelValueSendingProxy(
      ChannelValueSendingProxy channelValueSendingProxy) {
    this.channelValueSendingProxy = channelValueSendingProxy;
    return this;
  }

  public JobBuilder withMaxChannelValueSize(long maxChannelValueSize) {
    this.maxChannelValueSize = maxChannelValueSize;
    return this;
  }

  public JobBuilder withFieldsFromApi(
      UUID id,
      JobState state,
      URI storageUrl,
      Metric metric) {
    this.id = id;
    this.state = state;
    this.storageUrl = storageUrl;
    this.metric = metric;
    return this;
  }

  /**
   * OnlineJob's constructor applies checkNotNull to the service, converter, proxy, id and state,
   * so those must be set; metric may stay null.
   */
  public Job build() {
    return new OnlineJob(apiService,
        apiModelConverter,
        channelValueSendingProxy,
        maxChannelValueSize,
        id,
        state,
        metric);
  }

  public UUID getJobId() {
    return id;
  }

  public URI getStorageUrl() {
    return storageUrl;
  }

  public Metric getMetric() {
    return this.metric;
  }

}
