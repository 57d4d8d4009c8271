/*
 * Builds an offline context and checks what it serves: the given parameters, no metric, the
 * working directory as storage URL and a RUNNING job with the given id. It also checks that
 * channel values are printed to System.out and that charts, tags and properties behave as
 * in-memory collections.
 */
package io.zalritor.neptune.clientlibrary;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import io.zalritor.neptune.clientlibrary.models.Channel;
import io.zalritor.neptune.clientlibrary.models.Chart;
import io.zalritor.neptune.clientlibrary.models.ChartSeries;
import io.zalritor.neptune.clientlibrary.models.ChartSeriesType;
import io.zalritor.neptune.clientlibrary.models.Job;
import io.zalritor.neptune.clientlibrary.models.JobState;
import io.zalritor.neptune.clientlibrary.models.NeptuneContext;
import io.zalritor.neptune.clientlibrary.models.NeptuneImage;
import io.zalritor.neptune.clientlibrary.models.impl.context.NeptuneOfflineContextBuilder;
import io.zalritor.neptune.clientlibrary.models.impl.parameters.JobParametersImpl;
import io.zalritor.neptune.clientlibrary.models.impl.parameters.ParameterImpl;
import io.zalritor.neptune.clientlibrary.models.impl.properties.OfflineJobProperties;
import io.zalritor.neptune.clientlibrary.models.impl.tags.OfflineTags;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.UUID;

import org.junit.Test;

public class OfflineContextTest {

  @Test
  public void offlineContextRunsTheJobInMemoryAndPrintsChannelValues() {
    UUID jobId = UUID.randomUUID();
    JobParametersImpl parameters = new JobParametersImpl();
    parameters.put("epochs", ParameterImpl.createIntParameter("epochs", 3));
    NeptuneContext context = new NeptuneOfflineContextBuilder(jobId, parameters,
        new OfflineJobProperties(), new OfflineTags()).build();

    assertEquals(3, context.getParams().get("epochs").getValue());
    assertFalse(context.getMetric().isPresent());
    // Paths.get("") resolves to the current working directory, so the offline storage URL is that
    // directory's URI.
    assertEquals(Paths.get("").toAbsolutePath().toUri(), context.getStorageUrl());
    Job job = context.getJob();
    assertEquals(jobId, job.getId());
    assertEquals(JobState.RUNNING, job.getJobState());

    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    PrintStream standardOutput = System.out;
    // System.out is swapped before the first channel is created and restored in finally, so a
    // failing send cannot leave output captured for later tests; autoflush puts each line in the
    // buffer at once.
    System.setOut(new PrintStream(printed, true));
    Channel<Double> loss = job.createNumericChannel("loss");
    try {
      loss.send(1, 0.5);
      job.createTextChannel("notes").send(2, "done");
      job.createImageChannel("samples").send(3, new NeptuneImage("sample", "a square",
          new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)));
    } finally {
      System.setOut(standardOutput);
    }
    // Each value prints as "name: x=..., y=...": x shows as a double (1 becomes 1.0), and an image
    // shows only its name. %n gives the platform line separator, as the printed lines use.
    assertEquals(String.format("loss: x=1.0, y=0.5%nnotes: x=2.0, y=done%nsamples: x=3.0, y=sample%n"),
        printed.toString());

    Chart chart = job.createChart("training",
        singletonList(new ChartSeries("loss", loss, ChartSeriesType.LINE)));
    chart.addSeries(new ChartSeries("loss points", loss, ChartSeriesType.DOT));
    // One series from createChart plus one from addSeries makes two.
    assertEquals(2, Iterables.size(chart.getSeries()));
    job.getTags().add("offline");
    job.getProperties().put("owner", "test");
    // ImmutableSet and ImmutableMap compare equal only to a Set or Map with the same contents, so
    // tags must be a set and properties a map.
    assertEquals(ImmutableSet.of("offline"), job.getTags());
    assertEquals(ImmutableMap.of("owner", "test"), job.getProperties());
    context.dispose();
  }
}
