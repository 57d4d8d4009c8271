package io.zalritor.neptune.clientlibrary.services.serverconfigurationprovider;

import static com.google.common.base.Preconditions.checkNotNull;
import static io.zalritor.neptune.clientlibrary.utils.exceptions.ApiExceptionWrapper.wrappedApiException;

import io.zalritor.neptune.apiclient.ApiException;
import io.zalritor.neptune.clientlibrary.config.internal.ChannelValueBufferConfiguration;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiService;

/**
 * Reads limits from the server's configuration on each call.
 */
public class ServerConfigurationProvider {

  private final ApiService apiService;
  private final ChannelValueBufferConfiguration bufferConfiguration;

  public ServerConfigurationProvider(
      ApiService apiService,
      ChannelValueBufferConfiguration bufferConfiguration) {
    this.apiService = checkNotNull(apiService);
    this.bufferConfiguration = checkNotNull(bufferConfiguration);
  }

  /**
   * The same byte budget that BufferedChannelValueSender gives one batch, so a value that passes
   * Channel.send always fits in a batch.
   */
  public long getMaxChannelValueSize() {
    try {
      // Asks the server on every call. A fraction of 0.5 of 1,000,000 bytes gives 500,000, and the
      // cast drops any fractional part toward zero.
      return (long) (bufferConfiguration.getMaxBatchSizeAsFractionOfRequestSize() *
          apiService.getConfigInfo().getMaxFormContentSize());
    } catch (ApiException exc) {
      // Failures to reach the server become unchecked exceptions.
      throw wrappedApiException(exc);
    }
  }
}
