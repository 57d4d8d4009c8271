/*
 * Carries out ApiService by calling the generated DefaultApi client directly, without retries.
 * Library-side channel and chart models are converted through ApiModelConverter before they are
 * posted or put. Reads return the API models unchanged, and every UUID is sent as its string form.
 * One ApiClient is configured at construction with the base path and, when credentials are
 * complete, a default basic-auth header that then goes out on every request.
 */
package io.zalritor.neptune.clientlibrary.services.apiservice;

import static com.google.common.base.Preconditions.checkNotNull;

import io.zalritor.neptune.apiclient.ApiClient;
import io.zalritor.neptune.apiclient.ApiException;
import io.zalritor.neptune.apiclient.api.DefaultApi;
import io.zalritor.neptune.apiclient.auth.HttpBasicAuth;
import io.zalritor.neptune.apiclient.model.Channel;
import io.zalritor.neptune.apiclient.model.Chart;
import io.zalritor.neptune.apiclient.model.ConfigInfo;
import io.zalritor.neptune.apiclient.model.EditJobParams;
import io.zalritor.neptune.apiclient.model.Experiment;
import io.zalritor.neptune.apiclient.model.InputChannelValues;
import io.zalritor.neptune.apiclient.model.Job;
import io.zalritor.neptune.apiclient.model.KeyValueProperty;
import io.zalritor.neptune.clientlibrary.api.Credentials;
import io.zalritor.neptune.clientlibrary.models.ChannelParams;
import io.zalritor.neptune.clientlibrary.models.ChartParams;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class SimpleApiService implements ApiService {

  private final ApiModelConverter apiModelConverter;
  private final DefaultApi apiClient;

  /**
   * Null checks run in this order: base URL, credentials, then the converter after the client is
   * built. A null triggers a NullPointerException from checkNotNull.
   */
  SimpleApiService(ApiModelConverter apiModelConverter, Credentials credentials, String baseUrl) {
    this.apiClient = new DefaultApi(createApiClient(checkNotNull(baseUrl),
        checkNotNull(credentials)));
    this.apiModelConverter = checkNotNull(apiModelConverter);
  }

  public SimpleApiService(ApiModelConverter apiModelConverter, Credentials credentials, String hostname,
      int port) {
    this(apiModelConverter, credentials, String.format("http://%s:%d", checkNotNull(hostname),
        port));
  }

  @Override
  public Channel createChannel(UUID jobId, ChannelParams channelParams) throws ApiException {
    return apiClient.channelsPost(jobId.toString(),
        apiModelConverter.channelParamsToApiModel(channelParams),
        "",
        "");
  }

  @Override
  public Chart createChart(UUID jobId, ChartParams chartParams) throws ApiException {
    return apiClient.chartsPost(jobId.toString(),
        apiModelConverter.chartParamsToApiModel(chartParams),
        "",
        "");
  }

  @Override
  public Chart updateChart(UUID jobId, UUID chartId, io.zalritor.neptune.clientlibrary.models.Chart chart)
      throws ApiException {
    return apiClient.chartsChartIdPut(jobId.toString(),
        chartId.toString(),
        apiModelConverter.chartToApiModel(chart),
        "",
        "");
  }

  @Override
  public Job getJob(UUID jobId) throws ApiException {
    return apiClient.jobsJobIdGet(jobId.toString());
  }

  @Override
  public Experiment getExperiment(UUID experimentId) throws ApiException {
    return apiClient.getExperiment(experimentId.toString());
  }

  @Override
  public void pingJob(UUID jobId) throws ApiException {
    apiClient.jobsJobIdPingPost(jobId.toString(), "", "");
  }

  /**
   * Only the tags are filled in; properties, channels and charts are explicitly null in the edit
   * request.
   */
  @Override
  public void updateTags(UUID jobId, List<String> tags) throws ApiException {
    apiClient.jobsJobIdPut(jobId.toString(),
        new EditJobParams()
            .tags(tags)
            .properties(null)
            .channels(null)
            .charts(null),
        "", "");
  }

  /**
   * Each map entry becomes one key-value property in the map's iteration order. An empty map sends
   * an empty list, not null, while tags, channels and charts are left null.
   */
  @Override
  public void updateProperties(UUID jobId, Map<String, String> properties) throws ApiException {
    List<KeyValueProperty> apiProperties = properties.entrySet().stream()
        .map(propertyEntry -> new KeyValueProperty()
            .key(propertyEntry.getKey())
            .value(propertyEntry.getValue()))
        .collect(Collectors.toList());

    apiClient.jobsJobIdPut(jobId.toString(), new EditJobParams()
        .tags(null)
        .properties(apiProperties)
        .channels(null)
        .charts(null),
        "", "");
  }

  @Override
  public void sendChannelValues(UUID jobId, List<InputChannelValues> channelValues)
      throws ApiException {
    apiClient.postChannelValues(jobId.toString(), channelValues, "", "");
  }

  @Override
  public ConfigInfo getConfigInfo() throws ApiException {
    return apiClient.configInfoGet();
  }

  /**
   * The auth header is added only when both username and password are present. With either one
   * missing, requests are sent without any authentication header.
   */
  private static ApiClient createApiClient(String baseUrl, Credentials credentials) {
    ApiClient client = new ApiClient();
    client.setBasePath(baseUrl);

    if (credentials.getUsername().isPresent() && credentials.getPassword().isPresent()) {
      addAuthenticationHeader(client, credentials);
    }

    return client;
  }

  /**
   * HttpBasicAuth writes its header into a scratch map, and the first entry of that map is copied
   * onto the client as a default header. If the map stayed empty, next() would throw
   * NoSuchElementException.
   */
  private static void addAuthenticationHeader(ApiClient client, Credentials credentials) {
    HttpBasicAuth httpBasicAuth = new HttpBasicAuth();
    httpBasicAuth.setUsername(credentials.getUsername().orElse(null));
    httpBasicAuth.setPassword(credentials.getPassword().orElse(null));
    Map<String, String> headers = new HashMap<>();
    httpBasicAuth.applyToParams(Collections.emptyList(), headers);
    Map.Entry<String, String> authenticationHeader = headers.entrySet().iterator().next();
    client.addDefaultHeader(authenticationHeader.getKey(), authenticationHeader.getValue());
  }
}
