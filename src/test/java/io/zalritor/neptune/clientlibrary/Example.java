/*
 * Builds either an offline context, which keeps the job in memory, or an online one wired to a
 * server. It then logs three epochs of numeric, text and image values, a chart, tags and
 * properties through the same Job calls, and disposes the context. The online path fetches the job
 * and its experiment first, because the job builder, the parameters factory and the storage URL
 * are all made from them. It shares one ApiModelConverter, its factory and one ApiServiceBuilder
 * among the services it builds. OnlineContextTest calls onlineContext directly, so the numbers
 * wired in here are what those tests check.
 */
package io.zalritor.neptune.clientlibrary;

import io.zalritor.neptune.apiclient.ApiException;
import io.zalritor.neptune.apiclient.model.Experiment;
import io.zalritor.neptune.clientlibrary.api.Credentials;
import io.zalritor.neptune.clientlibrary.config.internal.ChannelValueBufferConfiguration;
import io.zalritor.neptune.clientlibrary.config.internal.RequestRetryConfiguration;
import io.zalritor.neptune.clientlibrary.models.Channel;
import io.zalritor.neptune.clientlibrary.models.Chart;
import io.zalritor.neptune.clientlibrary.models.ChartSeries;
import io.zalritor.neptune.clientlibrary.models.ChartSeriesType;
import io.zalritor.neptune.clientlibrary.models.Job;
import io.zalritor.neptune.clientlibrary.models.NeptuneContext;
import io.zalritor.neptune.clientlibrary.models.NeptuneImage;
import io.zalritor.neptune.clientlibrary.models.impl.context.NeptuneOfflineContextBuilder;
import io.zalritor.neptune.clientlibrary.models.impl.context.NeptuneOnlineContextBuilder;
import io.zalritor.neptune.clientlibrary.models.impl.job.JobBuilder;
import io.zalritor.neptune.clientlibrary.models.impl.job.JobBuilderFactory;
import io.zalritor.neptune.clientlibrary.models.impl.parameters.JobParametersImpl;
import io.zalritor.neptune.clientlibrary.models.impl.parameters.OnlineJobParametersFactory;
import io.zalritor.neptune.clientlibrary.models.impl.properties.OfflineJobProperties;
import io.zalritor.neptune.clientlibrary.models.impl.tags.OfflineTags;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverter;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverterFactory;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiService;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiServiceBuilder;
import io.zalritor.neptune.clientlibrary.services.apiservice.retries.RequestRetryStrategyFactory;
import io.zalritor.neptune.clientlibrary.services.channelvaluesender.BufferedChannelValueSender;
import io.zalritor.neptune.clientlibrary.services.channelvaluesender.TimedChannelValueSendingStrategy;
import io.zalritor.neptune.clientlibrary.services.serverconfigurationprovider.ServerConfigurationProvider;
import io.zalritor.neptune.clientlibrary.threads.ChannelValueSendingThread;

import java.awt.image.BufferedImage;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

/**
 * Logs a short job. No arguments: offline. {@code <base url> <job id> [user password]}: online,
 * against that server.
 */
public final class Example {

  /**
   * Online mode needs at least the base URL and the job id. User and password are taken only when
   * a fourth argument exists, so with exactly three arguments the third is ignored and both
   * credentials are null, as with two.
   */
  public static void main(String[] args) throws ApiException {
    NeptuneContext context = args.length == 0 ? offlineContext() : onlineContext(
        URI.create(args[0]), UUID.fromString(args[1]),
        new Credentials(args.length > 3 ? args[2] : null, args.length > 3 ? args[3] : null));
    // Prints each parameter's toString; offline this is the empty JobParametersImpl made in
    // offlineContext, so nothing is printed there.
    context.getParams().values().forEach(System.out::println);
    // getMetric is an Optional, and the offline context has none (OfflineContextTest asserts
    // this), so "none" is printed in that mode.
    System.out.println("Metric: " + context.getMetric().map(Object::toString).orElse("none"));

    Job job = context.getJob();
    Channel<Double> loss = job.createNumericChannel("loss");
    Channel<String> notes = job.createTextChannel("notes");
    Channel<NeptuneImage> samples = job.createImageChannel("samples");
    // Each channel gets one value per epoch with x equal to the epoch; loss is 1/(epoch+1), giving
    // 1.0, 0.5 and 0.333...
    for (int epoch = 0; epoch < 3; epoch++) {
      loss.send(epoch, 1.0 / (epoch + 1));
      notes.send(epoch, "epoch " + epoch + " done");
      // A new TYPE_BYTE_GRAY image starts with every pixel at zero, hence the black square.
      samples.send(epoch, new NeptuneImage("sample " + epoch, "a black square",
          new BufferedImage(8, 8, BufferedImage.TYPE_BYTE_GRAY)));
    }
    Chart chart = job.createChart("training",
        Collections.singletonList(new ChartSeries("loss", loss, ChartSeriesType.LINE)));
    // The second series reads the same loss channel as the first, so the chart ends with two
    // series, a LINE and a DOT, over one channel.
    chart.addSeries(new ChartSeries("loss points", loss, ChartSeriesType.DOT));
    job.getTags().addAll(Arrays.asList("example", "stub"));
    job.getProperties().put("dataset", "digits");
    job.getProperties().put("owner", "example");
    // Dispose comes after all logging; OnlineContextTest reads what the server stored only after
    // this call.
    context.dispose();
  }

  static NeptuneContext offlineContext() {
    // A fresh random job id with no parameters and empty properties and tags.
    return new NeptuneOfflineContextBuilder(UUID.randomUUID(), new JobParametersImpl(),
        new OfflineJobProperties(), new OfflineTags()).build();
  }

  static NeptuneContext onlineContext(URI baseUrl, UUID jobId, Credentials credentials)
      throws ApiException {
    // The builder itself, not only the service built from it, is passed on below to
    // BufferedChannelValueSender and to the online context builder.
    ApiServiceBuilder apiServiceBuilder = new ApiServiceBuilder()
        .withBaseUrl(baseUrl)
        .withCredentials(credentials)
        .withRequestRetryStrategyFactory(
            new RequestRetryStrategyFactory(new RequestRetryConfiguration(1000)));
    // One factory and one converter made from it serve the service, the job builder and the
    // parameters factory; the factory itself also goes to the sender and the context builder.
    ApiModelConverterFactory apiModelConverterFactory = new ApiModelConverterFactory();
    ApiModelConverter apiModelConverter = apiModelConverterFactory.create();
    ApiService apiService = apiServiceBuilder.withApiModelConverter(apiModelConverter).build();

    // Network calls start here: the job, then its experiment by the id the job carries. An
    // ApiException from either leaves onlineContext with no context built, which is what the
    // wrong-credentials test expects.
    io.zalritor.neptune.apiclient.model.Job apiJob = apiService.getJob(jobId);
    Experiment apiExperiment =
        apiService.getExperiment(UUID.fromString(apiJob.getExperimentId()));
    // 0.5 is the share of the server's maximum request size a batch may fill and 100 the most
    // packages in it. OnlineContextTest refuses a text value once its estimate passes half of
    // maxFormContentSize.
    ChannelValueBufferConfiguration bufferConfiguration =
        new ChannelValueBufferConfiguration(0.5, 100);
    // ServerConfigurationProvider is given the same buffer configuration as the sender below.
    JobBuilder jobBuilder = new JobBuilderFactory(apiService, apiModelConverter,
        new ServerConfigurationProvider(apiService, bufferConfiguration), apiJob, apiExperiment)
        .create();
    // The config info fetched here carries maxFormContentSize, which the byte budget comes from.
    // The timed strategy asks for a send once 50 values wait or, with at least one waiting, once
    // the interval of 1000 has passed since the last send; ChannelValueSendingRulesTest checks
    // this rule with 3 and 50.
    BufferedChannelValueSender sender = new BufferedChannelValueSender(apiServiceBuilder,
        apiModelConverterFactory, jobId, apiService.getConfigInfo(), bufferConfiguration,
        new TimedChannelValueSendingStrategy(50, 1000));

    // The sending thread wraps the sender, and the storage URL is read from the job builder; with
    // its server data, OnlineContextTest expects file:/tmp/neptune/<job id>.
    return new NeptuneOnlineContextBuilder()
        .withApiModelConverterFactory(apiModelConverterFactory)
        .withApiServiceBuilder(apiServiceBuilder)
        .withChannelValueSendingThread(new ChannelValueSendingThread(sender))
        .withJobBuilder(jobBuilder)
        .withJobParametersFactory(
            new OnlineJobParametersFactory(apiModelConverter, apiJob, apiExperiment))
        .withStorageUrl(jobBuilder.getStorageUrl())
        .build();
  }
}
