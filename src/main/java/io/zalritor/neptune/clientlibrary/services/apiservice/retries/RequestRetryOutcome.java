/*
 * Result of one attempt: an optional value plus an optional action for the caller to run
 * afterwards.
 */
package io.zalritor.neptune.clientlibrary.services.apiservice.retries;

import java.util.Optional;

public class RequestRetryOutcome<T> {

    private boolean successful;
    private T value;
    private Runnable postRequestAction;

    public RequestRetryOutcome(boolean successful, T value, Runnable postRequestAction) {
        this.successful = successful;
        this.value = value;
        this.postRequestAction = postRequestAction;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * A null value maps to an empty Optional, which ApiServiceWithRetries reads as a failed
     * attempt to repeat.
     */
    public Optional<T> getValue() {
        return Optional.ofNullable(value);
    }

    public Optional<Runnable> getPostRequestAction() {
        return Optional.ofNullable(postRequestAction);
    }
}
