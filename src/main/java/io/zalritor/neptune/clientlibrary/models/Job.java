/*
 * Contract for one job. It reports the job's id and state, creates typed channels and charts bound
 * to the job, registers named action handlers that map a String to a String, and exposes the job's
 * tags and properties as collections.
 */
package io.zalritor.neptune.clientlibrary.models;

import java.util.UUID;
import java.util.function.Function;

/**
 * One job's work: its channels, charts, tags and properties.
 */
public interface Job {

  UUID getId();

  JobState getJobState();

  Channel<Double> createNumericChannel(String name, boolean isHistoryPersisted);

  Channel<Double> createNumericChannel(String name);

  Channel<String> createTextChannel(String name, boolean isHistoryPersisted);

  Channel<String> createTextChannel(String name);

  Channel<NeptuneImage> createImageChannel(String name);

  Chart createChart(String name, Iterable<ChartSeries> series);

  Action registerAction(String name, Function<String, String> handler);

  Tags getTags();

  JobProperties getProperties();
}
