/*
 * Holds one immutable value, a maximum timeout in milliseconds between requests, which is set once
 * in the constructor and returned unchanged by its getter.
 */
package io.zalritor.neptune.clientlibrary.config.internal;

public class RequestRetryConfiguration {

  private final long maxTimeoutBetweenRequestsInMillis;

  public RequestRetryConfiguration(long maxTimeoutBetweenRequestsInMillis) {
    this.maxTimeoutBetweenRequestsInMillis = maxTimeoutBetweenRequestsInMillis;
  }

  public long getMaxTimeoutBetweenRequestsInMillis() {
    return maxTimeoutBetweenRequestsInMillis;
  }
}
