/*
 * Subclasses supply only toApiModel, each choosing the converter method for its own value type.
 * Everything else lives here and is fixed at construction: the id, the params, the size check and
 * the hand-off to the sending proxy. Every collaborator except the numeric limit is checked
 * non-null.
 */
package io.zalritor.neptune.clientlibrary.models.impl.channels;

import static com.google.common.base.Preconditions.checkNotNull;

import io.zalritor.neptune.apiclient.model.InputChannelValues;
import io.zalritor.neptune.clientlibrary.exceptions.common.NeptuneRuntimeException;
import io.zalritor.neptune.clientlibrary.models.Channel;
import io.zalritor.neptune.clientlibrary.models.ChannelParams;
import io.zalritor.neptune.clientlibrary.models.ChannelType;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverter;
import io.zalritor.neptune.clientlibrary.services.channelvaluesender.ChannelValueSendingProxy;
import io.zalritor.neptune.clientlibrary.services.channelvaluesender.ChannelValueUtils;

import java.util.UUID;

/**
 * Channel registered on the server. send() converts the value, checks its estimated size against
 * the limit and hands it to the sending proxy.
 */
public abstract class OnlineChannel<T> implements Channel<T> {

  protected final ApiModelConverter apiModelConverter;
  private final ChannelValueSendingProxy channelValueSendingProxy;
  /**
   * Byte limit for one converted value, compared in send against the estimate from
   * ChannelValueUtils; the limit itself is not validated here.
   */
  private final long maxChannelValueSize;

  private final UUID id;
  private final ChannelParams channelParams;

  OnlineChannel(
      ApiModelConverter apiModelConverter,
      ChannelValueSendingProxy channelValueSendingProxy,
      long maxChannelValueSize,
      UUID id,
      ChannelParams channelParams) {
    this.apiModelConverter = checkNotNull(apiModelConverter);
    this.channelValueSendingProxy = checkNotNull(channelValueSendingProxy);
    this.maxChannelValueSize = maxChannelValueSize;
    this.id = checkNotNull(id);
    this.channelParams = checkNotNull(channelParams);
  }

  @Override
  public UUID getId() {
    return id;
  }

  @Override
  public String getName() {
    return channelParams.getName();
  }

  @Override
  public ChannelType getType() {
    return channelParams.getType();
  }

  @Override
  public boolean isHistoryPersisted() {
    return channelParams.isHistoryPersisted();
  }

  @Override
  public void send(double x, T y) {
    // Conversion runs first, so a value that fails to convert throws before any size check or send
    // takes place.
    InputChannelValues channelValues = toApiModel(x, y);
    long estimatedSize = ChannelValueUtils.getEstimatedChannelValuesSize(channelValues);
    // The comparison is strictly greater than. With a limit of 1000, an estimate of 1000 is sent
    // and an estimate of 1001 throws NeptuneRuntimeException, and nothing is queued.
    if (estimatedSize > maxChannelValueSize) {
      throw new NeptuneRuntimeException(String.format(
          "The value of channel '%s' takes about %d bytes, above the limit of %d bytes!",
          getName(), estimatedSize, maxChannelValueSize));
    }
    // Only values within the limit reach this call. It can return before the value reaches the
    // server; ChannelValueSendingThread, for example, only queues the value here.
    channelValueSendingProxy.delegateSend(channelValues);
  }

  /**
   * Each subclass builds the API model for its value type from getId(), x and y.
   */
  protected abstract InputChannelValues toApiModel(double x, T y);
}
