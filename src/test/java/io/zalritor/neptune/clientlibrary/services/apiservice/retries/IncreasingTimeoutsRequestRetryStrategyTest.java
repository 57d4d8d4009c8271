/*
 * Checks IncreasingTimeoutsRequestRetryStrategy. Code 0 (no answer) and the codes 500, 502, 503
 * and 504 give an unsuccessful outcome to retry, and other codes are rethrown. The post-request
 * actions of a long run of failures must finish, and the first success after a failure reports the
 * connection restored.
 */
package io.zalritor.neptune.clientlibrary.services.apiservice.retries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import io.zalritor.neptune.apiclient.ApiException;
import io.zalritor.neptune.clientlibrary.config.internal.RequestRetryConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class IncreasingTimeoutsRequestRetryStrategyTest {

  private final IncreasingTimeoutsRequestRetryStrategy strategy =
      new IncreasingTimeoutsRequestRetryStrategy(new RequestRetryConfiguration(1));

  @Test
  public void noAnswerAndServerErrorsAreRetriedOtherCodesRethrown() throws ApiException {
    for (int code : new int[] {0, 500, 502, 503, 504}) {
      assertFalse(strategy.retryRequest(failing(code)).isSuccessful());
    }
    assertEquals(404, assertThrows(ApiException.class,
        () -> strategy.retryRequest(failing(404))).getCode());
  }

  @Test
  public void waitsBetweenAttemptsStayWithinTheCapInALongOutage() throws ApiException {
    for (int attempt = 1; attempt <= 64; attempt++) {
      // Each failed outcome carries a post-request action, run here 64 times in a row. The test
      // has no timeout of its own, so it finishes only if the time these actions take stays
      // bounded however many failures came before.
      strategy.retryRequest(failing(0)).getPostRequestAction().get().run();
    }
  }

  @Test
  public void successAfterAFailureSaysTheConnectionIsRestored() throws ApiException {
    // A success with no failure before it carries no post-request action.
    assertFalse(strategy.retryRequest(() -> "first").getPostRequestAction().isPresent());
    strategy.retryRequest(failing(503)).getPostRequestAction().get().run();

    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    PrintStream standardOutput = System.out;
    // The 503 action above ran before this swap, so anything it printed went to the real
    // System.out; both expected lines come from the successful call and its action.
    System.setOut(new PrintStream(printed, true));
    try {
      RequestRetryOutcome<String> outcome = strategy.retryRequest(() -> "second");
      assertEquals("second", outcome.getValue().get());
      outcome.getPostRequestAction().get().run();
    } finally {
      System.setOut(standardOutput);
    }
    assertEquals(String.format("Connection lost. Retrying...%nConnection restored!%n"),
        printed.toString());
  }

  private static Request<String> failing(int code) {
    return () -> {
      throw new ApiException(code, "failed");
    };
  }
}
