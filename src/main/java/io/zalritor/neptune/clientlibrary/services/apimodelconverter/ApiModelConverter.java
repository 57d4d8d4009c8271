/*
 * Converts between the client library's own models and the generated REST API models, in both
 * directions. Job, experiment metric and parameter data read from the server are turned into
 * library objects. Channel, chart and channel-value data are turned into API request bodies. Each
 * mapping is a stateless method, and the switch-based ones throw when a constant has no
 * counterpart. Images are encoded to PNG and then to a Base64 string before they are sent.
 */
package io.zalritor.neptune.clientlibrary.services.apimodelconverter;

import io.zalritor.neptune.apiclient.model.Channel;
import io.zalritor.neptune.apiclient.model.ChannelParams;
import io.zalritor.neptune.apiclient.model.ChannelType;
import io.zalritor.neptune.apiclient.model.Chart;
import io.zalritor.neptune.apiclient.model.ChartParams;
import io.zalritor.neptune.apiclient.model.Experiment;
import io.zalritor.neptune.apiclient.model.InputChannelValues;
import io.zalritor.neptune.apiclient.model.InputImage;
import io.zalritor.neptune.apiclient.model.Job;
import io.zalritor.neptune.apiclient.model.Parameter;
import io.zalritor.neptune.apiclient.model.ParameterValue;
import io.zalritor.neptune.apiclient.model.Point;
import io.zalritor.neptune.apiclient.model.Series;
import io.zalritor.neptune.apiclient.model.SeriesType;
import io.zalritor.neptune.apiclient.model.Y;
import io.zalritor.neptune.clientlibrary.exceptions.common.NeptuneRuntimeException;
import io.zalritor.neptune.clientlibrary.models.ChartSeries;
import io.zalritor.neptune.clientlibrary.models.ChartSeriesType;
import io.zalritor.neptune.clientlibrary.models.JobState;
import io.zalritor.neptune.clientlibrary.models.Metric;
import io.zalritor.neptune.clientlibrary.models.NeptuneImage;
import io.zalritor.neptune.clientlibrary.models.ParameterType;
import io.zalritor.neptune.clientlibrary.models.impl.MetricImpl;
import io.zalritor.neptune.clientlibrary.models.impl.job.JobBuilder;
import io.zalritor.neptune.clientlibrary.models.impl.parameters.ParameterImpl;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.imageio.ImageIO;

public class ApiModelConverter {

  /**
   * Package-private, so code outside this package gets instances through ApiModelConverterFactory.
   */
  ApiModelConverter() { }

  /**
   * The id must be a canonical UUID string, or UUID.fromString throws IllegalArgumentException.
   * The storage location is read as a local path and becomes an absolute file URI, so a relative
   * path is resolved against the working directory.
   */
  public JobBuilder jobBuilderFromApiModel(Job apiJob, Experiment apiExperiment) {
    return new JobBuilder().withFieldsFromApi(UUID.fromString(apiJob.getId()),
        jobStateFromApiModel(apiJob.getState()), new File(apiJob.getStorageLocation()).toURI(),
        metricFromApiModel(apiExperiment.getMetric()));
  }

  /**
   * A null state throws NullPointerException at the switch, before any case is tried.
   */
  public JobState jobStateFromApiModel(io.zalritor.neptune.apiclient.model.JobState apiJobState) {
    switch (apiJobState) {
      case QUEUED: return JobState.QUEUED;
      case RUNNING: return JobState.RUNNING;
      case SUCCEEDED: return JobState.SUCCEEDED;
      case FAILED: return JobState.FAILED;
      case ABORTED: return JobState.ABORTED;
    }
    // Reached only for an API constant that has no case above.
    throw new NeptuneRuntimeException("Not supported API JobState: " + apiJobState);
  }

  /**
   * A missing metric stays null instead of failing, so an experiment without a metric still
   * produces a job builder.
   */
  public Metric metricFromApiModel(io.zalritor.neptune.apiclient.model.Metric apiMetric) {
    return apiMetric == null ? null : new MetricImpl(
        apiMetric.getChannelName(),
        apiMetric.getDirection());
  }

  public ChannelParams channelParamsToApiModel(
      io.zalritor.neptune.clientlibrary.models.ChannelParams channelParams) {
    return new ChannelParams()
        .name(channelParams.getName())
        .channelType(channelTypeToApiModel(channelParams.getType()))
        .isHistoryPersisted(channelParams.isHistoryPersisted());
  }

  public Channel channelToApiModel(io.zalritor.neptune.clientlibrary.models.Channel channel) {
    Channel apiChannel = new Channel();
    apiChannel.setId(channel.getId().toString());
    apiChannel.setName(channel.getName());
    apiChannel.setChannelType(channelTypeToApiModel(channel.getType()));
    apiChannel.setIsHistoryPersisted(channel.isHistoryPersisted());
    return apiChannel;
  }

  public ChannelType channelTypeToApiModel(
      io.zalritor.neptune.clientlibrary.models.ChannelType channelType) {
    switch (channelType) {
      case NUMERIC: return ChannelType.NUMERIC;
      case TEXT: return ChannelType.TEXT;
      case IMAGE: return ChannelType.IMAGE;
    }
    throw new NeptuneRuntimeException("Not supported Neptune ChannelType: " + channelType);
  }

  /**
   * Only numeric values can be flagged as metric values; the text and image variants below always
   * pass false. The boxed y may be null and is passed on unchanged.
   */
  public InputChannelValues numericChannelValueToApiModel(
      UUID channelId, double x, Double y, boolean isMetric) {
    Point dataPoint = new Point().x(x).y(new Y().numericValue(y));
    return createChannelValueModel(channelId, dataPoint, isMetric);
  }

  public InputChannelValues textChannelValueToApiModel(UUID channelId, double x, String y) {
    Point dataPoint = new Point().x(x).y(new Y().textValue(y));
    return createChannelValueModel(channelId, dataPoint, false);
  }

  public InputChannelValues imageChannelValueToApiModel(UUID channelId, double x, NeptuneImage y) {
    Point dataPoint = new Point().x(x).y(new Y().inputImageValue(neptuneImageToApiModel(y)));
    return createChannelValueModel(channelId, dataPoint, false);
  }

  /**
   * The image data goes through PNG encoding and then Base64 encoding, so an encoding failure
   * surfaces here as NeptuneRuntimeException.
   */
  public InputImage neptuneImageToApiModel(NeptuneImage neptuneImage) {
    return new InputImage()
        .name(neptuneImage.getName())
        .description(neptuneImage.getDescription())
        .data(imageToBase64Png(neptuneImage.getData()));
  }

  public Chart chartToApiModel(io.zalritor.neptune.clientlibrary.models.Chart chart) {
    return new Chart()
        .id(chart.getId().toString())
        .name(chart.getName())
        .series(multipleChartSeriesToApiModel(chart.getSeries()));
  }

  public ChartParams chartParamsToApiModel(
      io.zalritor.neptune.clientlibrary.models.ChartParams chartParams) {
    return new ChartParams()
        .name(chartParams.getName())
        .series(multipleChartSeriesToApiModel(chartParams.getSeries()));
  }

  /**
   * Takes any Iterable, so a sequential stream is built from its spliterator. The result keeps the
   * input order, and an empty input yields an empty list.
   */
  public List<Series> multipleChartSeriesToApiModel(Iterable<ChartSeries> chartSeriesCollection) {
    return StreamSupport.stream(chartSeriesCollection.spliterator(), false)
        .map(elem -> singleChartSeriesToApiModel(elem.getName(), elem.getChannel(), elem.getType()))
        .collect(Collectors.toList());
  }

  private Series singleChartSeriesToApiModel(String seriesName,
      io.zalritor.neptune.clientlibrary.models.Channel channel, ChartSeriesType type) {
    // SeriesType.valueOf needs an API constant with exactly the same name as the library constant,
    // or it throws IllegalArgumentException.
    return new Series()
        .channelId(channel.getId().toString())
        .label(seriesName)
        .seriesType(SeriesType.valueOf(type.name()));
  }

  /**
   * Unlike the other mappings, an unmatched value here ends in a plain RuntimeException.
   */
  public ParameterType parameterTypeFromApi(Parameter.ParameterTypeEnum apiParameterType) {
    switch (apiParameterType) {
      case INT: return ParameterType.INT;
      case DOUBLE: return ParameterType.DOUBLE;
      case STRING: return ParameterType.STRING;
      case BOOLEAN: return ParameterType.BOOLEAN;
    }
    throw new RuntimeException("Not supported API ParameterTypeEnum: " + apiParameterType);
  }

  /**
   * The API carries every parameter value as a string, which is parsed according to the declared
   * type, and a null value gives a parameter with a null value. For example, "42" with INT gives
   * 42, but "3.5" with INT throws NumberFormatException. For BOOLEAN, Boolean.valueOf yields true
   * only for "true" in any letter case, so "yes" becomes false.
   */
  public io.zalritor.neptune.clientlibrary.models.Parameter parameterFromApiModel(
        Parameter apiParameter, ParameterValue apiParameterValue) {
    String parameterName = apiParameter.getName();
    ParameterType parameterType = parameterTypeFromApi(apiParameter.getParameterType());
    switch (parameterType) {
      case INT: return ParameterImpl.createIntParameter(parameterName,
          Optional.ofNullable(apiParameterValue.getValue()).map(Integer::valueOf).orElse(null));
      case DOUBLE: return ParameterImpl.createDoubleParameter(parameterName,
          Optional.ofNullable(apiParameterValue.getValue()).map(Double::valueOf).orElse(null));
      case STRING: return ParameterImpl.createStringParameter(parameterName,
          apiParameterValue.getValue());
      case BOOLEAN: return ParameterImpl.createBooleanParameter(parameterName,
          Optional.ofNullable(apiParameterValue.getValue()).map(Boolean::valueOf).orElse(null));
    }
    throw new RuntimeException("Not supported Neptune ParameterType: " + parameterType);
  }

  /**
   * Result is the standard Base64 alphabet with padding and no line breaks.
   */
  private static String imageToBase64Png(BufferedImage image) {
    byte[] imageInPngFormat = imageToPng(image);
    return Base64.getEncoder().encodeToString(imageInPngFormat);
  }

  /**
   * Encodes the image into an in-memory PNG. An IOException from ImageIO is wrapped in the
   * unchecked NeptuneRuntimeException, so callers need no throws clause.
   */
  private static byte[] imageToPng(BufferedImage image) {
    try {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      ImageIO.write(image, "png", byteArrayOutputStream);
      byteArrayOutputStream.flush();
      return byteArrayOutputStream.toByteArray();
    } catch (IOException exc) {
      throw new NeptuneRuntimeException("Failed to write an image to a buffer!", exc);
    }
  }

  /**
   * Each request body carries exactly one data point, wrapped in an immutable single-element list.
   */
  private static InputChannelValues createChannelValueModel(
      UUID channelId, Point dataPoint, boolean isMetric) {
    return new InputChannelValues()
        .channelId(channelId.toString())
        .values(Collections.singletonList(dataPoint))
        .isMetric(isMetric);
  }
}
