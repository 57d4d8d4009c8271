package io.zalritor.neptune.clientlibrary.utils.exceptions;

import io.zalritor.neptune.apiclient.ApiException;
import io.zalritor.neptune.clientlibrary.exceptions.common.NeptuneRuntimeException;

/**
 * Turns the checked ApiException into an unchecked one, for methods that declare none.
 */
public final class ApiExceptionWrapper {

  /**
   * Holds only the static helper and is never instantiated.
   */
  private ApiExceptionWrapper() { }

  /**
   * Keeps the code in the message and the ApiException as cause, so neither is lost.
   */
  public static NeptuneRuntimeException wrappedApiException(ApiException exc) {
    return new NeptuneRuntimeException(
        "API call failed with code " + exc.getCode() + ": " + exc.getMessage(), exc);
  }
}
