/*
 * Builds its OfflineJob at construction from the job id, properties and tags, and holds the
 * parameters as given. The constructor is package-private, so these contexts are built only from
 * within this package. getJob always returns that same job instance.
 */
package io.zalritor.neptune.clientlibrary.models.impl.context;

import static com.google.common.base.Preconditions.checkNotNull;

import io.zalritor.neptune.clientlibrary.models.Job;
import io.zalritor.neptune.clientlibrary.models.JobParameters;
import io.zalritor.neptune.clientlibrary.models.JobProperties;
import io.zalritor.neptune.clientlibrary.models.Metric;
import io.zalritor.neptune.clientlibrary.models.NeptuneContext;
import io.zalritor.neptune.clientlibrary.models.Tags;
import io.zalritor.neptune.clientlibrary.models.impl.job.OfflineJob;

import java.net.URI;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.UUID;

/**
 * Context for a job kept in memory. It has no metric, and its storage is the working directory.
 */
public final class NeptuneOfflineContext implements NeptuneContext {

  private final Job job;
  private final JobParameters parameters;

  NeptuneOfflineContext(
      UUID jobId,
      JobParameters parameters,
      JobProperties properties,
      Tags tags) {
    this.job = new OfflineJob(jobId, properties, tags);
    // The parameters must be non-null. Properties and tags are passed on to OfflineJob without
    // being checked here.
    this.parameters = checkNotNull(parameters);
  }

  @Override
  public Job getJob() {
    return job;
  }

  @Override
  public URI getStorageUrl() {
    // This is resolved again on every call, so it is the directory that Paths.get("") resolves to
    // at the time of the call, returned as a file URI.
    return Paths.get("").toAbsolutePath().toUri();
  }

  @Override
  public JobParameters getParams() {
    return parameters;
  }

  @Override
  public Optional<Metric> getMetric() {
    // Always empty, so any code that reads the metric must handle the case where there is none.
    return Optional.empty();
  }

  /**
   * There is no thread to stop.
   */
  @Override
  public void dispose() {
  }
}
