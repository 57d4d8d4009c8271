/*
 * Wraps a LinkedHashSet through Guava's ForwardingSet, so reads go straight to the local set and
 * tags keep their insertion order. Each overridden mutator changes that set first and then,
 * through sent, pushes a copy of the full set as a list. A request is made even when the change
 * had no effect.
 */
package io.zalritor.neptune.clientlibrary.models.impl.tags;

import static com.google.common.base.Preconditions.checkNotNull;
import static io.zalritor.neptune.clientlibrary.utils.exceptions.ApiExceptionWrapper.wrappedApiException;

import com.google.common.collect.ForwardingSet;

import io.zalritor.neptune.apiclient.ApiException;
import io.zalritor.neptune.clientlibrary.models.Tags;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Tags of a job on the server. Starts empty; after each add, addAll, remove, removeAll, retainAll
 * or clear, the whole set is sent with updateTags.
 */
public class OnlineTags extends ForwardingSet<String> implements Tags {

  private final ApiService apiService;
  private final UUID jobId;
  private final Set<String> tags = new LinkedHashSet<>();

  public OnlineTags(ApiService apiService, UUID jobId) {
    this.apiService = checkNotNull(apiService);
    this.jobId = checkNotNull(jobId);
  }

  @Override
  protected Set<String> delegate() {
    return tags;
  }

  @Override
  public boolean add(String tag) {
    // Example: adding a tag that is already present returns false but still sends the unchanged
    // set.
    return sent(super.add(tag));
  }

  @Override
  public boolean addAll(Collection<? extends String> collection) {
    return sent(super.addAll(collection));
  }

  @Override
  public boolean remove(Object tag) {
    return sent(super.remove(tag));
  }

  @Override
  public boolean removeAll(Collection<?> collection) {
    return sent(super.removeAll(collection));
  }

  @Override
  public boolean retainAll(Collection<?> collection) {
    return sent(super.retainAll(collection));
  }

  @Override
  public void clear() {
    super.clear();
    // clear returns nothing, so the true passed here only satisfies the signature of sent.
    sent(true);
  }

  /**
   * Sends the whole set and passes on the result of the change.
   */
  private boolean sent(boolean changed) {
    try {
      // A new ArrayList is sent, so the request gets its own list in the set's order instead of
      // the live set.
      apiService.updateTags(jobId, new ArrayList<>(tags));
    } catch (ApiException exc) {
      // The local set keeps the change even when the request fails; the ApiException is rethrown
      // unchecked.
      throw wrappedApiException(exc);
    }
    return changed;
  }
}
