package io.zalritor.neptune.clientlibrary.api;

import java.util.Optional;

/**
 * Username and password for the server; either may be null, and then no authentication is sent.
 */
public class Credentials {

  private final String username;
  private final String password;

  public Credentials(String username, String password) {
    this.username = username;
    this.password = password;
  }

  /**
   * Null fields are kept as given and surface only as an empty Optional from the getters.
   */
  public Optional<String> getUsername() {
    return Optional.ofNullable(username);
  }

  public Optional<String> getPassword() {
    return Optional.ofNullable(password);
  }
}
