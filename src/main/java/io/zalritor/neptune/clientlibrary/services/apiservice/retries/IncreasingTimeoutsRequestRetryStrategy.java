/*
 * Makes one attempt per retryRequest call and sorts the result into three cases. A success returns
 * the value. An ApiException with code 0, 500, 502, 503 or 504, or any other Exception, returns an
 * empty outcome whose action sleeps for a random backoff. Any other ApiException resets the
 * counter and is rethrown. attemptCounter is instance state that counts consecutive attempts since
 * the last success or rethrow; it drives both the backoff length and the reconnect messages.
 */
package io.zalritor.neptune.clientlibrary.services.apiservice.retries;

import static java.lang.Math.min;
import static java.util.Arrays.asList;

import io.zalritor.neptune.apiclient.ApiException;
import io.zalritor.neptune.clientlibrary.config.internal.RequestRetryConfiguration;

import java.util.Collection;
import java.util.concurrent.ThreadLocalRandom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IncreasingTimeoutsRequestRetryStrategy implements RequestRetryStrategy {

    private static final Logger logger = LoggerFactory.getLogger(IncreasingTimeoutsRequestRetryStrategy.class);

    /**
     * ApiException codes treated as transient, so the request is retried instead of failing.
     */
    private static final Collection<Integer> responseCodesToIgnore = asList(0, 500, 502, 503, 504);

    private final long retryTimeoutCap;

    /**
     * Counts attempts since the last reset, which happens on success or on a rethrown
     * ApiException; a value above 1 means the preceding attempt failed.
     */
    private int attemptCounter = 0;

    public IncreasingTimeoutsRequestRetryStrategy(RequestRetryConfiguration configuration) {
        this.retryTimeoutCap = configuration.getMaxTimeoutBetweenRequestsInMillis();
    }

    @Override
    public <T> RequestRetryOutcome<T> retryRequest(Request<T> request) throws ApiException {
        // The counter is incremented before sending, so on the second consecutive attempt it reads
        // 2 and the "Retrying" notice is printed.
        incrementAttemptCounter();

        if (previousRequestFailed()) {
            System.out.println("Connection lost. Retrying...");
        }

        try {
            T value = request.send();
            return requestSucceeded(value);
        } catch (ApiException exc) {
            return handleApiException(exc);
        } catch (Exception exc) {
            return requestFailed();
        }
    }

    private <T> RequestRetryOutcome<T> handleApiException(ApiException exc) throws ApiException {
        if (responseCodesToIgnore.contains(exc.getCode())) {
            return requestFailed();
        } else {
            clearAttemptCounter();
            throw exc;
        }
    }

    private <T> RequestRetryOutcome<T> requestSucceeded(T value) {
        Runnable postRequestAction;
        // The previous-failure check has to run before clearAttemptCounter, otherwise the
        // reconnect notice would never be scheduled.
        if (previousRequestFailed()) {
            postRequestAction = this::onReconnect;
        } else {
            postRequestAction = null;
        }

        clearAttemptCounter();
        return new RequestRetryOutcome<>(true, value, postRequestAction);
    }

    private <T> RequestRetryOutcome<T> requestFailed() {
        return new RequestRetryOutcome<>(false, null, this::sleep);
    }

    private void onReconnect() {
        System.out.println("Connection restored!");
    }

    private void sleep() {
        try {
            // The upper bound doubles with each failure and is capped. For example, after the 4th
            // failed attempt it is min(2^3, cap) = 8 ms, and the actual sleep is drawn uniformly
            // from 0 to 8 inclusive. An interrupt only logs, and the caller's loop goes on to the
            // next attempt.
            long maxSleepTime = min(powerOf2(attemptCounter - 1), retryTimeoutCap);
            long sleepTime = ThreadLocalRandom.current().nextLong(0, maxSleepTime + 1);
            logger.debug("Attempt #{} to make a request failed. Next try in {} ms.",
                    attemptCounter,
                    sleepTime);
            Thread.sleep(sleepTime);
        } catch (InterruptedException ignored) {
            logger.debug("Sleep in request retry loop was interrupted!");
        }
    }

    private boolean previousRequestFailed() {
        return attemptCounter > 1;
    }

    private void incrementAttemptCounter() {
        ++attemptCounter;
    }

    private void clearAttemptCounter() {
        attemptCounter = 0;
    }


    private static long powerOf2(int exponent) {
        // From 2^63 on the shift would overflow, so the bound stays at the largest long.
        return exponent < Long.SIZE - 1 ? 1L << exponent : Long.MAX_VALUE;
    }
}
