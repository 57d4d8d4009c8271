/*
 * Wires up an online context. The constructor makes the model converter and builds the API service
 * around it. It then builds the job so that the sending thread serves as its channel-value proxy,
 * and creates the job parameters. It starts that thread before returning, so the thread runs from
 * construction until dispose, which asks it to shut down gracefully and waits for it to finish.
 * The getters only hand back what the constructor built.
 */
package io.zalritor.neptune.clientlibrary.models.impl.context;

import static com.google.common.base.Preconditions.checkNotNull;

import io.zalritor.neptune.clientlibrary.models.Job;
import io.zalritor.neptune.clientlibrary.models.JobParameters;
import io.zalritor.neptune.clientlibrary.models.Metric;
import io.zalritor.neptune.clientlibrary.models.NeptuneContext;
import io.zalritor.neptune.clientlibrary.models.impl.job.JobBuilder;
import io.zalritor.neptune.clientlibrary.models.impl.parameters.OnlineJobParametersFactory;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverter;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverterFactory;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiService;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiServiceBuilder;
import io.zalritor.neptune.clientlibrary.threads.ChannelValueSendingThread;
import io.zalritor.neptune.clientlibrary.threads.JobInternalThread;

import java.net.URI;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NeptuneOnlineContext implements NeptuneContext {

  private static final Logger logger = LoggerFactory.getLogger(NeptuneOnlineContext.class);

  private final ApiService apiService;
  private final ApiModelConverter apiModelConverter;

  private final ChannelValueSendingThread channelValueSendingThread;
  private final Job job;
  private final URI storageUrl;
  private final JobParameters parameters;
  private final Metric metric;

  NeptuneOnlineContext(
      ApiModelConverterFactory apiModelConverterFactory,
      ApiServiceBuilder apiServiceBuilder,
      ChannelValueSendingThread channelValueSendingThread,
      JobBuilder jobBuilder,
      OnlineJobParametersFactory onlineJobParametersFactory,
      URI storageUrl) {

    // The converter is made first because the API service below is built with it.
    this.apiModelConverter = checkNotNull(apiModelConverterFactory).create();
    this.apiService = checkNotNull(apiServiceBuilder)
        .withApiModelConverter(this.apiModelConverter)
        .build();
    this.storageUrl = checkNotNull(storageUrl);

    this.channelValueSendingThread = checkNotNull(channelValueSendingThread);
    // The thread doubles as the job's channel-value sending proxy, so the job's channels hand
    // their values to the same thread this context starts and stops.
    this.job = checkNotNull(jobBuilder)
        .withChannelValueSendingProxy(channelValueSendingThread)
        .build();

    this.parameters = checkNotNull(onlineJobParametersFactory).create();
    // Read from the builder after the checkNotNull above; it may be null, which getMetric turns
    // into an empty Optional.
    this.metric = jobBuilder.getMetric();

    // Started last, once every field is set.
    startThreads();
  }

  @Override
  public Job getJob() {
    return job;
  }

  @Override
  public URI getStorageUrl() {
    return storageUrl;
  }

  @Override
  public JobParameters getParams() {
    return parameters;
  }

  @Override
  public Optional<Metric> getMetric() {
    return Optional.ofNullable(metric);
  }

  @Override
  public void dispose() {
    stopThreads();
  }

  private void startThreads() {
    this.channelValueSendingThread.start();
  }

  private void stopThreads() {
    shutdownAndJoin(this.channelValueSendingThread);
  }

  /**
   * Asks for a graceful stop, then blocks until the thread ends. An interrupt during the wait is
   * only logged at debug level, and dispose then returns without the thread having finished.
   */
  private void shutdownAndJoin(JobInternalThread thread) {
    thread.gracefulShutdown();
    try {
      thread.join();
    } catch (InterruptedException ignored) {
      logger.debug("Join on thread " + thread.getName() + " was interrupted!");
    }
  }

}
