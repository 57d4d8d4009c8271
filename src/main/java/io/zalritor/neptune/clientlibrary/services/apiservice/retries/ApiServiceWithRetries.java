/*
 * Wraps another ApiService so that every call is repeated until the retry strategy reports a
 * value. Each public method puts its call to the wrapped service into a Request lambda and passes
 * it to retryRequest, which asks the strategy for one attempt at a time and runs the outcome's
 * post-request action between attempts. Methods with no return value are first lifted into a
 * Request that returns a fixed sentinel, so they share the same loop. The loop ends with a value
 * or with an exception thrown by the strategy. One strategy instance is shared by all calls on
 * this object.
 */
package io.zalritor.neptune.clientlibrary.services.apiservice.retries;

import static com.google.common.base.Preconditions.checkNotNull;

import io.zalritor.neptune.apiclient.ApiException;
import io.zalritor.neptune.apiclient.model.Channel;
import io.zalritor.neptune.apiclient.model.Chart;
import io.zalritor.neptune.apiclient.model.ConfigInfo;
import io.zalritor.neptune.apiclient.model.Experiment;
import io.zalritor.neptune.apiclient.model.InputChannelValues;
import io.zalritor.neptune.apiclient.model.Job;
import io.zalritor.neptune.clientlibrary.models.ChannelParams;
import io.zalritor.neptune.clientlibrary.models.ChartParams;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiService;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class ApiServiceWithRetries implements ApiService {

    /**
     * Non-null sentinel returned by lifted void calls; it makes the outcome's Optional value
     * present, so the retry loop stops after a successful void request.
     */
    private static final Object VOID_RESPONSE = new Object();

    private final ApiService baseApiService;
    private final RequestRetryStrategy requestRetryStrategy;

    public ApiServiceWithRetries(ApiService baseApiService, RequestRetryStrategy requestRetryStrategy) {
        this.baseApiService = checkNotNull(baseApiService);
        this.requestRetryStrategy = checkNotNull(requestRetryStrategy);
    }

    @Override
    public Channel createChannel(UUID jobId, ChannelParams channelParams) throws ApiException {
        return retryRequest(() -> baseApiService.createChannel(jobId, channelParams));
    }

    @Override
    public Chart createChart(UUID jobId, ChartParams chartParams) throws ApiException {
        return retryRequest(() -> baseApiService.createChart(jobId, chartParams));
    }

    @Override
    public Chart updateChart(UUID jobId, UUID chartId, io.zalritor.neptune.clientlibrary.models.Chart chart) throws ApiException {
        return retryRequest(() -> baseApiService.updateChart(jobId, chartId, chart));
    }

    @Override
    public Job getJob(UUID jobId) throws ApiException {
        return retryRequest(() -> baseApiService.getJob(jobId));
    }

    @Override
    public Experiment getExperiment(UUID experimentId) throws ApiException {
        return retryRequest(() -> baseApiService.getExperiment(experimentId));
    }

    @Override
    public void pingJob(UUID jobId) throws ApiException {
        retryRequest(lift(() -> baseApiService.pingJob(jobId)));
    }

    @Override
    public void updateTags(UUID jobId, List<String> tags) throws ApiException {
        retryRequest(lift(() -> baseApiService.updateTags(jobId, tags)));
    }

    @Override
    public void updateProperties(UUID jobId, Map<String, String> properties) throws ApiException {
        retryRequest(lift(() -> baseApiService.updateProperties(jobId, properties)));
    }

    @Override
    public void sendChannelValues(UUID jobId, List<InputChannelValues> channelValues) throws ApiException {
        retryRequest(lift(() -> baseApiService.sendChannelValues(jobId, channelValues)));
    }

    @Override
    public ConfigInfo getConfigInfo() throws ApiException {
        return retryRequest(baseApiService::getConfigInfo);
    }

    /**
     * Asks the strategy for one attempt per iteration and runs its post-request action (for the
     * increasing-timeouts strategy, a backoff sleep after a failure or a notice after
     * reconnecting) before checking the value. An empty value means the attempt failed and is sent
     * again. An ApiException thrown by the strategy propagates out of the loop, so failures the
     * strategy does not retry end the call at once.
     */
    private <T> T retryRequest(Request<T> request) throws ApiException {
        Optional<T> value;
        do {
            RequestRetryOutcome<T> outcome = requestRetryStrategy.retryRequest(request);
            outcome.getPostRequestAction().ifPresent(Runnable::run);
            value = outcome.getValue();
        } while (!value.isPresent());
        return value.get();
    }

    /**
     * Adapts a void request to Request<Object> by returning VOID_RESPONSE after send completes, so
     * exceptions from send still reach the strategy unchanged.
     */
    private Request<Object> lift(RequestWithNoReturnValue requestWithNoReturnValue) {
        return () -> {
            requestWithNoReturnValue.send();
            return VOID_RESPONSE;
        };
    }

    @FunctionalInterface
    private interface RequestWithNoReturnValue {
        void send() throws ApiException;
    }
}
