// Stand-in for the generated HTTP client's DefaultApi, which can't be had here.
package io.zalritor.neptune.apiclient.api;

import io.zalritor.neptune.apiclient.ApiClient;
import io.zalritor.neptune.apiclient.ApiException;
import io.zalritor.neptune.apiclient.model.Channel;
import io.zalritor.neptune.apiclient.model.ChannelParams;
import io.zalritor.neptune.apiclient.model.Chart;
import io.zalritor.neptune.apiclient.model.ChartParams;
import io.zalritor.neptune.apiclient.model.ConfigInfo;
import io.zalritor.neptune.apiclient.model.EditJobParams;
import io.zalritor.neptune.apiclient.model.Experiment;
import io.zalritor.neptune.apiclient.model.InputChannelValues;
import io.zalritor.neptune.apiclient.model.Job;

import java.util.List;

/**
 * One method per server call. The two trailing Strings of the writing calls are taken and not
 * sent.
 */
public class DefaultApi {

  private final ApiClient apiClient;

  public DefaultApi(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  public Channel channelsPost(String jobId, ChannelParams channelParams, String unused1,
      String unused2) throws ApiException {
    return apiClient.invokeApi("POST", "/jobs/" + jobId + "/channels", channelParams, Channel.class);
  }

  public Chart chartsPost(String jobId, ChartParams chartParams, String unused1, String unused2)
      throws ApiException {
    return apiClient.invokeApi("POST", "/jobs/" + jobId + "/charts", chartParams, Chart.class);
  }

  public Chart chartsChartIdPut(String jobId, String chartId, Chart chart, String unused1,
      String unused2) throws ApiException {
    return apiClient.invokeApi("PUT", "/jobs/" + jobId + "/charts/" + chartId, chart, Chart.class);
  }

  public Job jobsJobIdGet(String jobId) throws ApiException {
    return apiClient.invokeApi("GET", "/jobs/" + jobId, null, Job.class);
  }

  public Experiment getExperiment(String experimentId) throws ApiException {
    return apiClient.invokeApi("GET", "/experiments/" + experimentId, null, Experiment.class);
  }

  public void jobsJobIdPingPost(String jobId, String unused1, String unused2)
      throws ApiException {
    apiClient.invokeApi("POST", "/jobs/" + jobId + "/ping", null, null);
  }

  public void jobsJobIdPut(String jobId, EditJobParams editJobParams, String unused1,
      String unused2) throws ApiException {
    apiClient.invokeApi("PUT", "/jobs/" + jobId, editJobParams, null);
  }

  public void postChannelValues(String jobId, List<InputChannelValues> channelValues,
      String unused1, String unused2) throws ApiException {
    apiClient.invokeApi("POST", "/jobs/" + jobId + "/channel-values", channelValues, null);
  }

  public ConfigInfo configInfoGet() throws ApiException {
    return apiClient.invokeApi("GET", "/config-info", null, ConfigInfo.class);
  }
}
