/*
 * Adds a server round trip to OfflineChart's addSeries. The local list is updated first, and then
 * the whole chart, passed as itself, is sent together with the job id and the chart id.
 * Construction goes through the parent, so the same copying and null rules apply.
 */
package io.zalritor.neptune.clientlibrary.models.impl.charts;

import static com.google.common.base.Preconditions.checkNotNull;
import static io.zalritor.neptune.clientlibrary.utils.exceptions.ApiExceptionWrapper.wrappedApiException;

import io.zalritor.neptune.apiclient.ApiException;
import io.zalritor.neptune.clientlibrary.models.ChartSeries;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiService;

import java.util.UUID;

/**
 * Chart registered on the server. Each added series is kept locally, then the whole chart is sent
 * again with updateChart.
 */
public class OnlineChart extends OfflineChart {

  private final ApiService apiService;
  private final UUID jobId;

  public OnlineChart(
      ApiService apiService,
      UUID jobId,
      UUID id,
      String name,
      Iterable<ChartSeries> series) {
    super(id, name, series);
    this.apiService = checkNotNull(apiService);
    this.jobId = checkNotNull(jobId);
  }

  @Override
  public void addSeries(ChartSeries chartSeries) {
    // The local change happens before the request. If updateChart fails, the new series stays in
    // the local list and the ApiException is rethrown unchecked through wrappedApiException.
    super.addSeries(chartSeries);
    try {
      apiService.updateChart(jobId, getId(), this);
    } catch (ApiException exc) {
      throw wrappedApiException(exc);
    }
  }
}
