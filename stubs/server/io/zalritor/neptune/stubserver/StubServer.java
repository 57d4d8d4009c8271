// Stand-in for the tracking server, which can't be had here: it serves the API client stand-in's
// calls from a data file and keeps in memory what it is sent.
package io.zalritor.neptune.stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Answers jobs, experiments and the configuration from its data; keeps, per job, the channels,
 * charts, channel values, tags, properties and pings it receives. Prints one line a request.
 */
public final class StubServer {

  private final JsonObject data;
  private final HttpServer server;
  private final Map<String, JsonObject> jobStates = new HashMap<>();
  private String stored;

  public StubServer(JsonObject data, int port) throws IOException {
    this.data = data;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  /**
   * Arguments: the data file and the port.
   */
  public static void main(String[] args) throws IOException {
    try (Reader reader = new InputStreamReader(new FileInputStream(args[0]), UTF_8)) {
      StubServer stubServer =
          new StubServer(JsonParser.parseReader(reader).getAsJsonObject(), Integer.parseInt(args[1]));
      System.out.println("Stub server listening on http://localhost:" + stubServer.getPort());
    }
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  /**
   * A copy of what the job was sent: channels by name, charts by id, values by channel id (each
   * with isMetric and its points), tags, properties and the count of pings.
   */
  public synchronized JsonObject storedFor(String jobId) {
    return stateOf(jobId).deepCopy();
  }

  private synchronized void handle(HttpExchange exchange) throws IOException {
    String method = exchange.getRequestMethod();
    String path = exchange.getRequestURI().getPath();
    int code = 200;
    String answer;
    stored = null;
    try (Reader reader = new InputStreamReader(exchange.getRequestBody(), UTF_8)) {
      if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
        throw new Refusal(401, "Wrong or missing credentials");
      }
      JsonElement body = JsonParser.parseReader(reader);
      JsonElement answered = answer(method, path.split("/"), body);
      answer = answered == null ? "" : answered.toString();
    } catch (Refusal refusal) {
      code = refusal.code;
      answer = refusal.getMessage();
    }
    System.out.println(method + " " + path + " " + code + (stored == null ? "" : " stored " + stored));
    byte[] bytes = answer.getBytes(UTF_8);
    exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
    exchange.getResponseBody().write(bytes);
    exchange.close();
  }

  private boolean authorized(String authorization) {
    if (!data.has("username") || !data.has("password")) {
      return true;
    }
    String pair = data.get("username").getAsString() + ":" + data.get("password").getAsString();
    return ("Basic " + Base64.getEncoder().encodeToString(pair.getBytes(UTF_8)))
        .equals(authorization);
  }

  /**
   * Routes by method and path, with the ids (every second segment) left out of the route.
   */
  private JsonElement answer(String method, String[] segments, JsonElement body) {
    StringBuilder route = new StringBuilder(method + " ");
    for (int i = 1; i < segments.length; i++) {
      route.append(i % 2 == 0 ? "/{}" : "/" + segments[i]);
    }
    switch (route.toString()) {
      case "GET /config-info":
        JsonObject configInfo = new JsonObject();
        configInfo.add("maxFormContentSize", data.get("maxFormContentSize"));
        return configInfo;
      case "GET /experiments/{}":
        return find("experiments", segments[2]);
      case "GET /jobs/{}":
        return find("jobs", segments[2]);
      case "PUT /jobs/{}":
        return editJob(stateOf(segments[2]), body.getAsJsonObject());
      case "POST /jobs/{}/ping":
        JsonObject state = stateOf(segments[2]);
        state.addProperty("pings", state.get("pings").getAsInt() + 1);
        stored = "ping";
        return null;
      case "POST /jobs/{}/channels":
        return createChannel(stateOf(segments[2]).getAsJsonObject("channels"), body.getAsJsonObject());
      case "POST /jobs/{}/channel-values":
        return keepValues(stateOf(segments[2]).getAsJsonObject("values"), body.getAsJsonArray());
      case "POST /jobs/{}/charts":
        return createChart(stateOf(segments[2]).getAsJsonObject("charts"), body.getAsJsonObject());
      case "PUT /jobs/{}/charts/{}":
        return updateChart(stateOf(segments[2]).getAsJsonObject("charts"), segments[4],
            body.getAsJsonObject());
      default:
        throw new Refusal(404, "No such call: " + route);
    }
  }

  private JsonObject find(String kind, String id) {
    for (JsonElement element : data.getAsJsonArray(kind)) {
      if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
        return element.getAsJsonObject();
      }
    }
    throw new Refusal(404, "No such " + kind + ": " + id);
  }

  private JsonObject stateOf(String jobId) {
    find("jobs", jobId);
    return jobStates.computeIfAbsent(jobId, id -> JsonParser.parseString(
        "{channels: {}, charts: {}, values: {}, tags: [], properties: [], pings: 0}")
        .getAsJsonObject());
  }

  private JsonElement editJob(JsonObject state, JsonObject editJobParams) {
    for (String field : new String[] {"tags", "properties"}) {
      if (editJobParams.has(field)) {
        state.add(field, editJobParams.get(field));
      }
    }
    stored = editJobParams.toString();
    return null;
  }

  private JsonElement createChannel(JsonObject channels, JsonObject channelParams) {
    String name = channelParams.get("name").getAsString();
    if (channels.has(name)) {
      throw new Refusal(400, "Channel name already used: " + name);
    }
    channelParams.addProperty("id", UUID.randomUUID().toString());
    channels.add(name, channelParams);
    stored = channelParams.toString();
    return channelParams;
  }

  private JsonElement keepValues(JsonObject values, JsonArray channelValues) {
    for (JsonElement element : channelValues) {
      JsonObject channelValuePackage = element.getAsJsonObject();
      String channelId = channelValuePackage.get("channelId").getAsString();
      if (!values.has(channelId)) {
        values.add(channelId, JsonParser.parseString("{values: []}"));
      }
      JsonObject kept = values.getAsJsonObject(channelId);
      kept.add("isMetric", channelValuePackage.get("isMetric"));
      kept.getAsJsonArray("values").addAll(channelValuePackage.getAsJsonArray("values"));
    }
    stored = channelValues.toString();
    return null;
  }

  private JsonElement createChart(JsonObject charts, JsonObject chartParams) {
    String name = chartParams.get("name").getAsString();
    for (Map.Entry<String, JsonElement> chart : charts.entrySet()) {
      if (chart.getValue().getAsJsonObject().get("name").getAsString().equals(name)) {
        throw new Refusal(400, "Chart name already used: " + name);
      }
    }
    String id = UUID.randomUUID().toString();
    chartParams.addProperty("id", id);
    charts.add(id, chartParams);
    stored = chartParams.toString();
    return chartParams;
  }

  private JsonElement updateChart(JsonObject charts, String chartId, JsonObject chart) {
    if (!charts.has(chartId)) {
      throw new Refusal(404, "No such chart: " + chartId);
    }
    charts.add(chartId, chart);
    stored = chart.toString();
    return chart;
  }

  private static final class Refusal extends RuntimeException {

    private final int code;

    Refusal(int code, String message) {
      super(message);
      this.code = code;
    }
  }
}
