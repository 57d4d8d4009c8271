// Stand-in for the generated HTTP client's ApiClient, which can't be had here.
package io.zalritor.neptune.apiclient;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.common.io.CharStreams;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends JSON requests over HttpURLConnection to the base path, with the default headers on each.
 */
public class ApiClient {

  private final Gson gson = new Gson();
  private final Map<String, String> defaultHeaders = new LinkedHashMap<>();
  private String basePath;

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  public void addDefaultHeader(String name, String value) {
    defaultHeaders.put(name, value);
  }

  /**
   * Sends the body (if any) as JSON and reads the answer as returnType; a null returnType reads
   * nothing. A non-2xx answer throws ApiException with its status, an I/O failure with code 0.
   */
  public <T> T invokeApi(String method, String path, Object body, Type returnType)
      throws ApiException {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(basePath + path).openConnection();
      connection.setRequestMethod(method);
      defaultHeaders.forEach(connection::setRequestProperty);
      if (body != null) {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
          out.write(gson.toJson(body).getBytes(UTF_8));
        }
      }
      int code = connection.getResponseCode();
      boolean successful = code / 100 == 2;
      InputStream answer = successful ? connection.getInputStream() : connection.getErrorStream();
      String answerBody = answer == null ? "" : CharStreams.toString(new InputStreamReader(answer, UTF_8));
      if (!successful) {
        throw new ApiException(code, answerBody);
      }
      return returnType == null ? null : gson.fromJson(answerBody, returnType);
    } catch (IOException exc) {
      throw new ApiException(0, exc.toString());
    }
  }
}
