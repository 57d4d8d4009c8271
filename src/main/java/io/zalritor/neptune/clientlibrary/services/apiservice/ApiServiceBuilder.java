/*
 * Collects the base URL, credentials, model converter and an optional retry-strategy factory, then
 * assembles an ApiService from them. The setters only store values and can be called in any order
 * before build. Build always creates a SimpleApiService, and when a retry factory is set it wraps
 * that service in ApiServiceWithRetries.
 */
package io.zalritor.neptune.clientlibrary.services.apiservice;

import io.zalritor.neptune.clientlibrary.api.Credentials;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverter;
import io.zalritor.neptune.clientlibrary.services.apiservice.retries.ApiServiceWithRetries;
import io.zalritor.neptune.clientlibrary.services.apiservice.retries.RequestRetryStrategyFactory;

import java.net.URI;

public class ApiServiceBuilder {
  private URI baseUrl;
  private ApiModelConverter apiModelConverter;
  private Credentials credentials;
  private RequestRetryStrategyFactory retryStrategyFactory;

  public ApiServiceBuilder withBaseUrl(URI baseUrl) {
    this.baseUrl = baseUrl;
    return this;
  }

  public ApiServiceBuilder withCredentials(Credentials credentials) {
    this.credentials = credentials;
    return this;
  }

  public ApiServiceBuilder withApiModelConverter(ApiModelConverter apiModelConverter) {
    this.apiModelConverter = apiModelConverter;
    return this;
  }

  public ApiServiceBuilder withRequestRetryStrategyFactory(RequestRetryStrategyFactory
      retryStrategyFactory) {
    this.retryStrategyFactory = retryStrategyFactory;
    return this;
  }

  /**
   * Without a base URL, baseUrl.toString() throws NullPointerException. A missing converter or
   * missing credentials fail in SimpleApiService's null checks.
   */
  public ApiService build() {
    ApiService baseApiService = new SimpleApiService(apiModelConverter, credentials, baseUrl
        .toString());

    if (retryStrategyFactory == null) {
      return baseApiService;
    } else {
      // Each build asks the factory for a new retry strategy, so services built separately do not
      // share one.
      return new ApiServiceWithRetries(baseApiService, retryStrategyFactory.create());
    }
  }
}
