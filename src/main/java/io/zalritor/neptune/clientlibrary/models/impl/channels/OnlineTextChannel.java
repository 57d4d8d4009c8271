/*
 * Server-backed channel for String values. It converts each value with the converter's text
 * method, keyed by the channel id, and inherits the size check, so very long texts are rejected
 * before they are queued.
 */
package io.zalritor.neptune.clientlibrary.models.impl.channels;

import io.zalritor.neptune.apiclient.model.InputChannelValues;
import io.zalritor.neptune.clientlibrary.models.ChannelParams;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverter;
import io.zalritor.neptune.clientlibrary.services.channelvaluesender.ChannelValueSendingProxy;

import java.util.UUID;

public class OnlineTextChannel extends OnlineChannel<String> {

  public OnlineTextChannel(
      ApiModelConverter apiModelConverter,
      ChannelValueSendingProxy channelValueSendingProxy,
      long maxChannelValueSize,
      UUID id,
      ChannelParams channelParams) {
    super(apiModelConverter, channelValueSendingProxy, maxChannelValueSize, id, channelParams);
  }

  @Override
  protected InputChannelValues toApiModel(double x, String y) {
    // Long strings are not cut here; the size check in send decides whether the converted value is
    // sent.
    return apiModelConverter.textChannelValueToApiModel(getId(), x, y);
  }
}
