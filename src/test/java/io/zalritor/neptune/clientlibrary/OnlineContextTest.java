/*
 * Runs the context from Example.onlineContext against a StubServer started fresh for each test
 * from stubs/server-data.json. The main test checks what the server stored for the job after
 * dispose: values per channel with their metric flag, chart series, tags and properties. It also
 * checks the parameters and metric read from the server. Other tests cover refusing duplicate
 * channel and chart names, a value over the size limit at send time and wrong credentials with a
 * 401 that is not retried. The last test covers how BufferedChannelValueSender batches by byte
 * budget and package count. data stays in a field so a test can change it and restart the server.
 */
package io.zalritor.neptune.clientlibrary;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.zalritor.neptune.apiclient.ApiException;
import io.zalritor.neptune.apiclient.model.ConfigInfo;
import io.zalritor.neptune.clientlibrary.api.Credentials;
import io.zalritor.neptune.clientlibrary.config.internal.ChannelValueBufferConfiguration;
import io.zalritor.neptune.clientlibrary.exceptions.channels.DuplicatedChannelNameException;
import io.zalritor.neptune.clientlibrary.exceptions.charts.DuplicatedChartNameException;
import io.zalritor.neptune.clientlibrary.exceptions.common.NeptuneRuntimeException;
import io.zalritor.neptune.clientlibrary.models.Channel;
import io.zalritor.neptune.clientlibrary.models.Chart;
import io.zalritor.neptune.clientlibrary.models.ChartSeries;
import io.zalritor.neptune.clientlibrary.models.ChartSeriesType;
import io.zalritor.neptune.clientlibrary.models.Job;
import io.zalritor.neptune.clientlibrary.models.JobParameters;
import io.zalritor.neptune.clientlibrary.models.NeptuneContext;
import io.zalritor.neptune.clientlibrary.models.NeptuneImage;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverterFactory;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiServiceBuilder;
import io.zalritor.neptune.clientlibrary.services.channelvaluesender.BufferedChannelValueSender;
import io.zalritor.neptune.clientlibrary.services.channelvaluesender.TimedChannelValueSendingStrategy;
import io.zalritor.neptune.stubserver.StubServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The online context wired as the example wires it, against the stand-in server.
 */
public class OnlineContextTest {

  /**
   * The server data must hold a job with this id: onlineContext fetches it, and storedFor reads
   * results back under it.
   */
  private static final String JOB_ID = "9d3f6c1a-7b2e-4e5d-8f41-0c6a2b9e7d01";
  /**
   * Null user and password, which the server accepts unless a test adds username and password to
   * its data.
   */
  private static final Credentials NO_CREDENTIALS = new Credentials(null, null);

  private JsonObject data;
  private StubServer server;

  @Before
  public void startServer() throws IOException {
    data = JsonParser.parseString(new String(
        Files.readAllBytes(Paths.get("stubs/server-data.json")), UTF_8)).getAsJsonObject();
    // baseUrl reads the port back from the server with getPort rather than using the 0 passed
    // here.
    server = new StubServer(data, 0);
  }

  @After
  public void stopServer() {
    // JUnit runs this even after a failed test, so each test starts with a new server.
    server.stop();
  }

  @Test
  public void onlineContextLogsTheJobToTheServer() throws ApiException {
    NeptuneContext context = context(NO_CREDENTIALS);
    JobParameters parameters = context.getParams();
    // These values, the null value of shuffle and the metric channel all come from the job and
    // experiment in the server data.
    assertEquals(10, parameters.get("epochs").getValue());
    assertEquals(0.01, parameters.get("learning_rate").getValue());
    assertEquals("adam", parameters.get("optimizer").getValue());
    assertNull(parameters.get("shuffle").getValue());
    assertEquals("loss", context.getMetric().get().getChannelName());
    assertEquals(new File("/tmp/neptune/" + JOB_ID).toURI(), context.getStorageUrl());

    Job job = context.getJob();
    Channel<Double> loss = job.createNumericChannel("loss");
    Channel<Double> accuracy = job.createNumericChannel("accuracy");
    Channel<String> notes = job.createTextChannel("notes");
    Channel<NeptuneImage> samples = job.createImageChannel("samples");
    for (int x = 0; x < 3; x++) {
      loss.send(x, 1.0 / (x + 1));
      accuracy.send(x, x / 2.0);
      notes.send(x, "note " + x);
    }
    samples.send(0, new NeptuneImage("sample", "a square",
        new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)));
    Chart chart = job.createChart("training",
        singletonList(new ChartSeries("loss", loss, ChartSeriesType.LINE)));
    chart.addSeries(new ChartSeries("accuracy", accuracy, ChartSeriesType.DOT));
    job.getTags().addAll(asList("online", "test"));
    job.getTags().remove("test");
    job.getProperties().put("owner", "test");
    context.dispose();

    JsonObject stored = server.storedFor(JOB_ID);
    JsonObject values = stored.getAsJsonObject("values");
    // loss is the metric channel, so its entry alone has isMetric true; y is 1/(x+1) as
    // numericValue, with 1/3 written at double precision.
    assertEquals(JsonParser.parseString("{isMetric: true, values: [{x: 0.0, y: {numericValue: 1.0}},"
            + " {x: 1.0, y: {numericValue: 0.5}}, {x: 2.0, y: {numericValue: 0.3333333333333333}}]}"),
        values.get(loss.getId().toString()));
    // The other channels go through assertStoredValues, which checks isMetric false and only the
    // number of points.
    assertStoredValues(values, accuracy, 3);
    assertStoredValues(values, notes, 3);
    assertStoredValues(values, samples, 1);
    // Series are stored in the order added, the one from createChart first, with their channel
    // ids, labels and types.
    assertEquals(JsonParser.parseString("[{channelId: '" + loss.getId() + "', label: 'loss',"
            + " seriesType: 'LINE'}, {channelId: '" + accuracy.getId() + "', label: 'accuracy',"
            + " seriesType: 'DOT'}]"),
        stored.getAsJsonObject("charts").getAsJsonObject(chart.getId().toString()).get("series"));
    // addAll and then remove leave only "online"; the server holds the final state of the set.
    assertEquals(JsonParser.parseString("['online']"), stored.get("tags"));
    assertEquals(JsonParser.parseString("[{key: 'owner', value: 'test'}]"),
        stored.get("properties"));
  }

  @Test
  public void duplicateChannelAndChartNamesAreRefused() throws ApiException {
    NeptuneContext context = context(NO_CREDENTIALS);
    Job job = context.getJob();
    Channel<Double> loss = job.createNumericChannel("loss");
    // A text channel named like an existing numeric one is refused too, so channel names are
    // unique across types within a job.
    assertThrows(DuplicatedChannelNameException.class, () -> job.createTextChannel("loss"));
    List<ChartSeries> series = singletonList(new ChartSeries("loss", loss, ChartSeriesType.LINE));
    job.createChart("training", series);
    assertThrows(DuplicatedChartNameException.class, () -> job.createChart("training", series));
    context.dispose();
  }

  @Test
  public void valueAboveTheSizeLimitIsRefusedInSend() throws ApiException {
    NeptuneContext context = context(NO_CREDENTIALS);
    Channel<String> notes = context.getJob().createTextChannel("notes");
    // Half the server's maximum request size, less the channel id (36) and the isMetric flag (5).
    String largest = Strings.repeat("a", data.get("maxFormContentSize").getAsInt() / 2 - 41);
    notes.send(0, largest);
    NeptuneRuntimeException refused =
        assertThrows(NeptuneRuntimeException.class, () -> notes.send(1, largest + "a"));
    assertTrue(refused.getMessage().contains("notes"));
    context.dispose();
    // Only the accepted value is stored once the context is disposed.
    assertStoredValues(server.storedFor(JOB_ID).getAsJsonObject("values"), notes, 1);
  }

  /**
   * The 10 s timeout fails the test if the 401 is retried, as code 0 and 5xx answers are, instead
   * of thrown.
   */
  @Test(timeout = 10000)
  public void wrongCredentialsAreAnswered401AndNotRetried() throws Exception {
    // Credentials are part of the server's data, so the server is stopped and started again with
    // them added; stopServer later stops this new one.
    server.stop();
    data.addProperty("username", "user");
    data.addProperty("password", "secret");
    server = new StubServer(data, 0);
    ApiException refused = assertThrows(ApiException.class,
        () -> context(new Credentials("user", "wrong")));
    assertEquals(401, refused.getCode());
    // The matching pair builds a context, so the refusal above came from the wrong password.
    context(new Credentials("user", "secret")).dispose();
  }

  @Test
  public void bufferedSenderSendsABatchBeforeItPassesItsByteBudgetOrPackageCount() {
    // Each package of one numeric value is estimated at 60 bytes.
    assertEquals(asList(0, 0, 2), storedAfterEachOfThreeValues(120, 10));
    assertEquals(asList(0, 0, 2), storedAfterEachOfThreeValues(1000, 2));
  }

  private List<Integer> storedAfterEachOfThreeValues(int maxFormContentSize, int maxPackageCount) {
    BufferedChannelValueSender sender = new BufferedChannelValueSender(
        new ApiServiceBuilder().withBaseUrl(baseUrl()).withCredentials(NO_CREDENTIALS),
        new ApiModelConverterFactory(), UUID.fromString(JOB_ID),
        new Gson().fromJson("{maxFormContentSize: " + maxFormContentSize + "}", ConfigInfo.class),
        new ChannelValueBufferConfiguration(1.0, maxPackageCount),
        new TimedChannelValueSendingStrategy(0, Long.MAX_VALUE));
    // A fresh random channel id, so anything stored under it came from this sender.
    String channelId = UUID.randomUUID().toString();
    List<Integer> storedCounts = new ArrayList<>();
    for (int x = 0; x < 3; x++) {
      // delegateSend is called directly, with no sending thread, and the store is read right after
      // each call, so the counts show which call sent a batch.
      sender.delegateSend(new ApiModelConverterFactory().create()
          .numericChannelValueToApiModel(UUID.fromString(channelId), x, 1.0, false));
      JsonObject values = server.storedFor(JOB_ID).getAsJsonObject("values");
      // A channel with nothing stored has no key yet, which counts as 0.
      storedCounts.add(values.has(channelId)
          ? values.getAsJsonObject(channelId).getAsJsonArray("values").size() : 0);
    }
    return storedCounts;
  }

  private NeptuneContext context(Credentials credentials) throws ApiException {
    return Example.onlineContext(baseUrl(), UUID.fromString(JOB_ID), credentials);
  }

  private URI baseUrl() {
    return URI.create("http://localhost:" + server.getPort());
  }

  private static void assertStoredValues(JsonObject values, Channel<?> channel, int count) {
    JsonObject channelValues = values.getAsJsonObject(channel.getId().toString());
    assertEquals(false, channelValues.get("isMetric").getAsBoolean());
    assertEquals(count, channelValues.getAsJsonArray("values").size());
  }
}
