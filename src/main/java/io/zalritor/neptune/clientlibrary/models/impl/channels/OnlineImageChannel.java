/*
 * Server-backed channel for NeptuneImage values. It adds only the conversion, which passes the
 * channel id, x and the image to the converter's image method. It inherits the base class's size
 * check, which rejects an image whose converted form is estimated above the limit before anything
 * is sent.
 */
package io.zalritor.neptune.clientlibrary.models.impl.channels;

import io.zalritor.neptune.apiclient.model.InputChannelValues;
import io.zalritor.neptune.clientlibrary.models.ChannelParams;
import io.zalritor.neptune.clientlibrary.models.NeptuneImage;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverter;
import io.zalritor.neptune.clientlibrary.services.channelvaluesender.ChannelValueSendingProxy;

import java.util.UUID;

public class OnlineImageChannel extends OnlineChannel<NeptuneImage> {

  public OnlineImageChannel(
      ApiModelConverter apiModelConverter,
      ChannelValueSendingProxy channelValueSendingProxy,
      long maxChannelValueSize,
      UUID id,
      ChannelParams channelParams) {
    super(apiModelConverter, channelValueSendingProxy, maxChannelValueSize, id, channelParams);
  }

  @Override
  protected InputChannelValues toApiModel(double x, NeptuneImage y) {
    return apiModelConverter.imageChannelValueToApiModel(getId(), x, y);
  }
}
