/*
 * Performs one attempt, deciding whether a failure is retried or thrown.
 */
package io.zalritor.neptune.clientlibrary.services.apiservice.retries;

import io.zalritor.neptune.apiclient.ApiException;

public interface RequestRetryStrategy {
    <T> RequestRetryOutcome<T> retryRequest(Request<T> request) throws ApiException;
}
