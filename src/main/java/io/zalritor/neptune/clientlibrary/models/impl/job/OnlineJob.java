/*
 * A Job backed by the server. Each channel or chart creation first checks the name against those
 * already made by this instance. It then registers the entity through the API service, wraps the
 * server-assigned id in an Online channel or chart, and keeps that object in a local list.
 * Channels share the converter, the sending proxy and the size limit given at construction. An
 * ApiException from the server is rethrown wrapped, and actions are not supported. Tags and
 * properties are online objects bound to this job's id.
 */
package io.zalritor.neptune.clientlibrary.models.impl.job;

import static com.google.common.base.Preconditions.checkNotNull;
import static io.zalritor.neptune.clientlibrary.utils.exceptions.ApiExceptionWrapper.wrappedApiException;

import io.zalritor.neptune.apiclient.ApiException;
import io.zalritor.neptune.clientlibrary.exceptions.channels.DuplicatedChannelNameException;
import io.zalritor.neptune.clientlibrary.exceptions.charts.DuplicatedChartNameException;
import io.zalritor.neptune.clientlibrary.models.Action;
import io.zalritor.neptune.clientlibrary.models.Channel;
import io.zalritor.neptune.clientlibrary.models.ChannelParams;
import io.zalritor.neptune.clientlibrary.models.ChannelType;
import io.zalritor.neptune.clientlibrary.models.Chart;
import io.zalritor.neptune.clientlibrary.models.ChartSeries;
import io.zalritor.neptune.clientlibrary.models.Job;
import io.zalritor.neptune.clientlibrary.models.JobProperties;
import io.zalritor.neptune.clientlibrary.models.JobState;
import io.zalritor.neptune.clientlibrary.models.Metric;
import io.zalritor.neptune.clientlibrary.models.NeptuneImage;
import io.zalritor.neptune.clientlibrary.models.Tags;
import io.zalritor.neptune.clientlibrary.models.impl.channels.ChannelParamsImpl;
import io.zalritor.neptune.clientlibrary.models.impl.channels.OnlineChannel;
import io.zalritor.neptune.clientlibrary.models.impl.channels.OnlineImageChannel;
import io.zalritor.neptune.clientlibrary.models.impl.channels.OnlineNumericChannel;
import io.zalritor.neptune.clientlibrary.models.impl.channels.OnlineTextChannel;
import io.zalritor.neptune.clientlibrary.models.impl.charts.ChartParamsImpl;
import io.zalritor.neptune.clientlibrary.models.impl.charts.OnlineChart;
import io.zalritor.neptune.clientlibrary.models.impl.properties.OnlineJobProperties;
import io.zalritor.neptune.clientlibrary.models.impl.tags.OnlineTags;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverter;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiService;
import io.zalritor.neptune.clientlibrary.services.channelvaluesender.ChannelValueSendingProxy;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

public final class OnlineJob implements Job {

  private final ApiService apiService;
  private final ApiModelConverter apiModelConverter;
  private final ChannelValueSendingProxy channelValueSendingProxy;
  /**
   * Passed unchanged to every channel created here.
   */
  private final long maxChannelValueSize;

  private final UUID id;
  private JobState state;

  /**
   * Only objects created through this instance are listed, so the duplicate-name check sees no
   * channels or charts that exist on the server by other means; nothing in this class removes
   * entries.
   */
  private final List<OnlineChannel> channels = new LinkedList<>();
  private final List<Chart> charts = new LinkedList<>();

  private final Tags tags;
  private final JobProperties properties;
  /**
   * May be null when the job has no metric; then no channel is marked as the metric.
   */
  private final Metric metric;

  OnlineJob(
      ApiService apiService,
      ApiModelConverter apiModelConverter,
      ChannelValueSendingProxy channelValueSendingProxy,
      long maxChannelValueSize,
      UUID id,
      JobState state,
      Metric metric) {

    this.apiService = checkNotNull(apiService);
    this.apiModelConverter = checkNotNull(apiModelConverter);
    this.channelValueSendingProxy = checkNotNull(channelValueSendingProxy);
    this.maxChannelValueSize = maxChannelValueSize;

    this.id = checkNotNull(id);
    this.state = checkNotNull(state);

    // Created here rather than taken from the builder, both bound to this job's id and API
    // service.
    this.tags = new OnlineTags(apiService, id);
    this.properties = new OnlineJobProperties(apiService, id);
    this.metric = metric;
  }

  @Override
  public Channel<Double> createNumericChannel(String name, boolean isHistoryPersisted) {
    // The duplicate check runs before any API call, so a repeated name throws
    // DuplicatedChannelNameException without reaching the server.
    assertChannelCanBeAdded(name);
    try {
      // True only when a metric exists and its channel name equals this name, for example metric
      // channel "loss" and name "loss"; with a null metric it is false.
      boolean isMetric = Optional.ofNullable(metric)
              .map(metric -> metric.getChannelName().equals(name)).orElse(false);
      ChannelParams channelParams =
              new ChannelParamsImpl(name, ChannelType.NUMERIC, isHistoryPersisted);
      // The server assigns the id. The channel is added to the list only after registration
      // succeeds, so a failed call leaves no local entry.
      UUID channelId = registerChannel(channelParams);
      OnlineChannel<Double> newChannel =
          new OnlineNumericChannel(apiModelConverter,
              channelValueSendingProxy,
              maxChannelValueSize,
              channelId,
              channelParams, isMetric);
      channels.add(newChannel);
      return newChannel;
    } catch (ApiException exc) {
      throw wrappedApiException(exc);
    }
  }

  /**
   * History is kept by default.
   */
  @Override
  public Channel<Double> createNumericChannel(String name) {
    return createNumericChannel(name, true);
  }

  @Override
  public Channel<String> createTextChannel(String name, boolean isHistoryPersisted) {
    assertChannelCanBeAdded(name);
    try {
      ChannelParams channelParams = new ChannelParamsImpl(name, ChannelType.TEXT, isHistoryPersisted);
      UUID channelId = registerChannel(channelParams);
      OnlineChannel<String> newChannel =
          new OnlineTextChannel(apiModelConverter,
              channelValueSendingProxy,
              maxChannelValueSize,
              channelId,
              channelParams);
      channels.add(newChannel);
      return newChannel;
    } catch (ApiException exc) {
      throw wrappedApiException(exc);
    }
  }

  @Override
  public Channel<String> createTextChannel(String name) {
    return createTextChannel(name, true);
  }

  @Override
  public Channel<NeptuneImage> createImageChannel(String name) {
    assertChannelCanBeAdded(name);
    try {
      // History is always persisted for image channels.
      ChannelParams channelParams = new ChannelParamsImpl(name, ChannelType.IMAGE, true);
      UUID channelId = registerChannel(channelParams);
      OnlineChannel<NeptuneImage> newChannel =
          new OnlineImageChannel(apiModelConverter,
              channelValueSendingProxy,
              maxChannelValueSize,
              channelId,
              channelParams);
      channels.add(newChannel);
      return newChannel;
    } catch (ApiException exc) {
      throw wrappedApiException(exc);
    }
  }

  @Override
  public Chart createChart(String name, Iterable<ChartSeries> series) {
    // Chart names are checked only against other charts, so a chart may share a name with a
    // channel.
    assertChartCanBeAdded(name);
    try {
      return registeredChart(new ChartParamsImpl(name, series));
    } catch (ApiException exc) {
      throw wrappedApiException(exc);
    }
  }

  @Override
  public Action registerAction(String name, Function<String, String> handler) {
    throw new UnsupportedOperationException();
  }

  @Override
  public UUID getId() {
    return id;
  }

  @Override
  public JobState getJobState() {
    return state;
  }

  @Override
  public Tags getTags() {
    return tags;
  }

  @Override
  public JobProperties getProperties() {
    return properties;
  }

  /**
   * Equality and hash use only id and state, not channels, charts, tags or properties.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OnlineJob job = (OnlineJob) o;
    return Objects.equals(id, job.id) &&
            state == job.state;
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, state);
  }

  /**
   * The API returns the id as a string; UUID.fromString throws IllegalArgumentException if it is
   * not a valid UUID.
   */
  private UUID registerChannel(ChannelParams channelParams) throws ApiException {
    io.zalritor.neptune.apiclient.model.Channel apiChannel =
        apiService.createChannel(this.id, channelParams);
    return UUID.fromString(apiChannel.getId());
  }

  /**
   * Builds the OnlineChart from the name and series passed in, takes only the id from the server's
   * reply, and records the chart for later duplicate checks.
   */
  private Chart registeredChart(ChartParamsImpl chartParams) throws ApiException {
    io.zalritor.neptune.apiclient.model.Chart apiChart =
        apiService.createChart(this.id, chartParams);
    Chart newChart =
        new OnlineChart(this.apiService,
            this.id,
            UUID.fromString(apiChart.getId()),
            chartParams.getName(),
            chartParams.getSeries());
    charts.add(newChart);
    return newChart;
  }

  private void assertChannelCanBeAdded(String channelName) {
    if (channelNameAlreadyExists(channelName)) {
      throw new DuplicatedChannelNameException(channelName);
    }
  }

  private void assertChartCanBeAdded(String chartName) {
    if (chartNameAlreadyExists(chartName)) {
      throw new DuplicatedChartNameException(chartName);
    }
  }

  private boolean channelNameAlreadyExists(String channelName) {
    return entityNameAlreadyExists(channels, Channel::getName, channelName);
  }

  private boolean chartNameAlreadyExists(String chartName) {
    return entityNameAlreadyExists(charts, Chart::getName, chartName);
  }

  /**
   * A linear scan that maps each entity to its name and looks for one equal to the new name.
   * Predicate.isEqual handles a null name, so a null matches only an entity whose name is also
   * null.
   */
  private static <T> boolean entityNameAlreadyExists(
      Collection<T> entitiesCollection,
      Function<T, String> entityNameGetter,
      String newEntityName) {

    return entitiesCollection.stream()
        .map(entityNameGetter)
        .filter(Predicate.isEqual(newEntityName))
        .findAny()
        .isPresent();
  }

}
