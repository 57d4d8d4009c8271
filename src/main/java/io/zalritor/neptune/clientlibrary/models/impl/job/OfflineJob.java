/*
 * A Job that keeps everything in memory and makes no API calls itself. It holds its id, properties
 * and tags, reports the RUNNING state, and creates Offline channel and chart objects, each under a
 * new random UUID. Unlike OnlineJob, it does not check channel or chart names for duplicates.
 * Registering actions is not supported.
 */
package io.zalritor.neptune.clientlibrary.models.impl.job;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Objects;

import io.zalritor.neptune.clientlibrary.models.Action;
import io.zalritor.neptune.clientlibrary.models.Channel;
import io.zalritor.neptune.clientlibrary.models.Chart;
import io.zalritor.neptune.clientlibrary.models.ChartSeries;
import io.zalritor.neptune.clientlibrary.models.Job;
import io.zalritor.neptune.clientlibrary.models.JobProperties;
import io.zalritor.neptune.clientlibrary.models.JobState;
import io.zalritor.neptune.clientlibrary.models.NeptuneImage;
import io.zalritor.neptune.clientlibrary.models.Tags;
import io.zalritor.neptune.clientlibrary.models.impl.channels.OfflineImageChannel;
import io.zalritor.neptune.clientlibrary.models.impl.channels.OfflineNumericChannel;
import io.zalritor.neptune.clientlibrary.models.impl.channels.OfflineTextChannel;
import io.zalritor.neptune.clientlibrary.models.impl.charts.OfflineChart;

import java.util.UUID;
import java.util.function.Function;

public class OfflineJob implements Job {

  private final UUID id;
  private final JobProperties properties;
  private final Tags tags;
  /**
   * Not final, but nothing in this class changes it after the constructor sets RUNNING.
   */
  private JobState state;

  public OfflineJob(UUID jobId, JobProperties properties, Tags tags) {
    this.id = checkNotNull(jobId);
    this.properties = checkNotNull(properties);
    this.tags = checkNotNull(tags);
    this.state = JobState.RUNNING;
  }

  @Override
  public UUID getId() {
    return id;
  }

  @Override
  public JobState getJobState() {
    return state;
  }

  /**
   * Every call makes a new channel, so calling twice with the same name gives two channels with
   * different ids.
   */
  @Override
  public Channel<Double> createNumericChannel(String name, boolean isHistoryPersisted) {
    return new OfflineNumericChannel(UUID.randomUUID(), name, isHistoryPersisted);
  }

  @Override
  public Channel<Double> createNumericChannel(String name) {
    return new OfflineNumericChannel(UUID.randomUUID(), name, true);
  }

  @Override
  public Channel<String> createTextChannel(String name, boolean isHistoryPersisted) {
    return new OfflineTextChannel(UUID.randomUUID(), name, isHistoryPersisted);
  }

  @Override
  public Channel<String> createTextChannel(String name) {
    return new OfflineTextChannel(UUID.randomUUID(), name, true);
  }

  /**
   * Image channels always keep history; there is no overload that takes the flag.
   */
  @Override
  public Channel<NeptuneImage> createImageChannel(String name) {
    return new OfflineImageChannel(UUID.randomUUID(), name, true);
  }

  @Override
  public Chart createChart(String name, Iterable<ChartSeries> series) {
    return new OfflineChart(UUID.randomUUID(), name, series);
  }

  /**
   * Always throws, so callers cannot register actions on an offline job.
   */
  @Override
  public Action registerAction(String name, Function<String, String> handler) {
    throw new UnsupportedOperationException();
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
   * Two offline jobs are equal when id, properties, tags and state all match, which makes the
   * result depend on the equals methods of JobProperties and Tags.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OfflineJob that = (OfflineJob) o;
    return Objects.equal(id, that.id) &&
            Objects.equal(properties, that.properties) &&
            Objects.equal(tags, that.tags) &&
            state == that.state;
  }

  /**
   * Uses the same four fields as equals, so equal jobs hash alike.
   */
  @Override
  public int hashCode() {
    return Objects.hashCode(id, properties, tags, state);
  }

  @Override
  public String toString() {
    return "OfflineJob{" +
            "id=" + id +
            ", properties=" + properties +
            ", tags=" + tags +
            ", state=" + state +
            '}';
  }
}
