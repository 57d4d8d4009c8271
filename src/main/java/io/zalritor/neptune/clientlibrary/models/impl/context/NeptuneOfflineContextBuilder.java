/*
 * Holds the four values an offline context needs and passes them, unchanged and in the same order,
 * to a new NeptuneOfflineContext each time build is called.
 */
package io.zalritor.neptune.clientlibrary.models.impl.context;

import io.zalritor.neptune.clientlibrary.models.JobParameters;
import io.zalritor.neptune.clientlibrary.models.JobProperties;
import io.zalritor.neptune.clientlibrary.models.NeptuneContext;
import io.zalritor.neptune.clientlibrary.models.Tags;

import java.util.UUID;

public class NeptuneOfflineContextBuilder implements NeptuneContextBuilder {

  private UUID jobId;
  private JobParameters jobParameters;
  private JobProperties jobProperties;
  private Tags tags;

  public NeptuneOfflineContextBuilder(
      final UUID jobId,
      final JobParameters jobParameters,
      final JobProperties jobProperties,
      final Tags tags) {
    this.jobId = jobId;
    this.jobParameters = jobParameters;
    this.jobProperties = jobProperties;
    this.tags = tags;
  }

  /**
   * Every call makes a fresh context, and nothing is checked here, so null values go straight
   * through to the constructor.
   */
  @Override
  public NeptuneContext build() {
    return new NeptuneOfflineContext(jobId, jobParameters, jobProperties, tags);
  }

}
