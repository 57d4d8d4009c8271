package io.zalritor.neptune.clientlibrary.models.impl.properties;

import static com.google.common.base.Preconditions.checkNotNull;
import static io.zalritor.neptune.clientlibrary.utils.exceptions.ApiExceptionWrapper.wrappedApiException;

import com.google.common.collect.ForwardingMap;

import io.zalritor.neptune.apiclient.ApiException;
import io.zalritor.neptune.clientlibrary.models.JobProperties;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiService;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Properties of a job on the server. Starts empty; after each put, putAll, remove or clear, the
 * whole map is sent with updateProperties.
 */
public class OnlineJobProperties extends ForwardingMap<String, String> implements JobProperties {

  private final ApiService apiService;
  private final UUID jobId;
  /**
   * Starts empty and is not loaded from the server, so the first change sends only what was set
   * locally.
   */
  private final Map<String, String> properties = new LinkedHashMap<>();

  public OnlineJobProperties(ApiService apiService, UUID jobId) {
    this.apiService = checkNotNull(apiService);
    this.jobId = checkNotNull(jobId);
  }

  @Override
  protected Map<String, String> delegate() {
    return properties;
  }

  @Override
  public String put(String key, String value) {
    // The local map changes first and is sent afterwards. If sending fails, the exception is
    // thrown but the local change stays.
    return sent(super.put(key, value));
  }

  @Override
  public void putAll(Map<? extends String, ? extends String> map) {
    super.putAll(map);
    // Sends once for the whole map, even when the map given is empty.
    sent(null);
  }

  @Override
  public String remove(Object key) {
    // Removing a key that is absent still sends the whole map.
    return sent(super.remove(key));
  }

  @Override
  public void clear() {
    super.clear();
    sent(null);
  }

  /**
   * Sends the whole map and passes on the previous value of the change.
   */
  private String sent(String previousValue) {
    try {
      apiService.updateProperties(jobId, properties);
    } catch (ApiException exc) {
      throw wrappedApiException(exc);
    }
    return previousValue;
  }
}
