package io.zalritor.neptune.clientlibrary.models;

import java.net.URI;
import java.util.Optional;

/**
 * What a program sees of its job: the job, where its files go, its parameters and its metric.
 * dispose() must be called when the work is done.
 */
public interface NeptuneContext {

  Job getJob();

  /**
   * Offline contexts return the absolute working directory as this URI.
   */
  URI getStorageUrl();

  JobParameters getParams();

  Optional<Metric> getMetric();

  void dispose();
}
