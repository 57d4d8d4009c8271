/*
 * Declares every server call the client library makes. It creates channels and charts, updates
 * charts, reads the job, the experiment and the server config, pings a job, and replaces tags or
 * properties. It also uploads channel values. Inputs for creating and updating are library-side
 * models, while results come back as the generated API models. Every method may throw the API
 * client's checked ApiException.
 */
package io.zalritor.neptune.clientlibrary.services.apiservice;

import io.zalritor.neptune.apiclient.ApiException;
import io.zalritor.neptune.apiclient.model.Channel;
import io.zalritor.neptune.apiclient.model.Chart;
import io.zalritor.neptune.apiclient.model.ConfigInfo;
import io.zalritor.neptune.apiclient.model.Experiment;
import io.zalritor.neptune.apiclient.model.InputChannelValues;
import io.zalritor.neptune.apiclient.model.Job;
import io.zalritor.neptune.clientlibrary.models.ChannelParams;
import io.zalritor.neptune.clientlibrary.models.ChartParams;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public interface ApiService {

  Channel createChannel(UUID jobId, ChannelParams channelParams) throws ApiException;

  Chart createChart(UUID jobId, ChartParams chartParams) throws ApiException;

  /**
   * The chart id is passed separately from the chart object and identifies the chart to replace.
   */
  Chart updateChart(UUID jobId, UUID chartId, io.zalritor.neptune.clientlibrary.models.Chart chart)
  throws ApiException;

  Job getJob(UUID jobId) throws ApiException;

  Experiment getExperiment(UUID experimentId) throws ApiException;

  void pingJob(UUID jobId) throws ApiException;

  void updateTags(UUID jobId, List<String> tags) throws ApiException;

  void updateProperties(UUID jobId, Map<String, String> properties) throws ApiException;

  /**
   * The values must already be in API form, for example as produced by ApiModelConverter's
   * channel-value methods.
   */
  void sendChannelValues(UUID jobId, List<InputChannelValues> channelValues) throws ApiException;

  ConfigInfo getConfigInfo() throws ApiException;
}
