/*
 * Single request attempt that may fail with ApiException.
 */
package io.zalritor.neptune.clientlibrary.services.apiservice.retries;

import io.zalritor.neptune.apiclient.ApiException;

@FunctionalInterface
public interface Request<T> {
    T send() throws ApiException;
}
