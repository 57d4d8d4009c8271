/*
 * Unchecked base exception of the library; the two-argument constructor keeps the underlying cause
 * in the stack trace.
 */
package io.zalritor.neptune.clientlibrary.exceptions.common;

public class NeptuneRuntimeException extends RuntimeException {

  public NeptuneRuntimeException(String message) {
    super(message);
  }

  public NeptuneRuntimeException(String message, Throwable cause) {
    super(message, cause);
  }
}
