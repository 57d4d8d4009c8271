// Stand-in for the generated HTTP client's HttpBasicAuth, which can't be had here.
package io.zalritor.neptune.apiclient.auth;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.util.Base64;
import java.util.List;
import java.util.Map;

public class HttpBasicAuth {

  private String username;
  private String password;

  public void setUsername(String username) {
    this.username = username;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void applyToParams(List<?> queryParams, Map<String, String> headerParams) {
    String pair = username + ":" + password;
    headerParams.put("Authorization",
        "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(UTF_8)));
  }
}
