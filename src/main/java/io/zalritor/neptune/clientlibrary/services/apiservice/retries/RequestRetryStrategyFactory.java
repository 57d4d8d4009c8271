/*
 * Builds retry strategies from shared retry configuration.
 */
package io.zalritor.neptune.clientlibrary.services.apiservice.retries;

import io.zalritor.neptune.clientlibrary.config.internal.RequestRetryConfiguration;

public class RequestRetryStrategyFactory {

    private final RequestRetryConfiguration configuration;

    public RequestRetryStrategyFactory(RequestRetryConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Each call returns a new strategy with its own attempt counter, so separate services do not
     * share backoff state.
     */
    public RequestRetryStrategy create() {
        return new IncreasingTimeoutsRequestRetryStrategy(configuration);
    }
}
