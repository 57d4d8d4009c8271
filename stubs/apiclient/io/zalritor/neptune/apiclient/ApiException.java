// Stand-in for the generated HTTP client's ApiException, which can't be had here.
package io.zalritor.neptune.apiclient;

/**
 * A failed call. The code is 0 when no HTTP answer came, else the HTTP status of the answer; the
 * message holds the answer's body.
 */
public class ApiException extends Exception {

  private final int code;

  public ApiException(int code, String message) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
