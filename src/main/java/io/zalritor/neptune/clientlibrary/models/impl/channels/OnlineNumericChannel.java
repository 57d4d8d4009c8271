/*
 * Server-backed channel for Double values. It converts each value with the converter's numeric
 * method and passes along whether this channel feeds the job's metric.
 */
package io.zalritor.neptune.clientlibrary.models.impl.channels;

import io.zalritor.neptune.apiclient.model.InputChannelValues;
import io.zalritor.neptune.clientlibrary.models.ChannelParams;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverter;
import io.zalritor.neptune.clientlibrary.services.channelvaluesender.ChannelValueSendingProxy;

import java.util.UUID;

/**
 * Its values are flagged as the job's metric when isMetric is set.
 */
public class OnlineNumericChannel extends OnlineChannel<Double> {

  /**
   * Fixed at construction, so every value this channel sends carries the same metric flag.
   */
  private final boolean isMetric;

  public OnlineNumericChannel(
      ApiModelConverter apiModelConverter,
      ChannelValueSendingProxy channelValueSendingProxy,
      long maxChannelValueSize,
      UUID id,
      ChannelParams channelParams,
      boolean isMetric) {
    super(apiModelConverter, channelValueSendingProxy, maxChannelValueSize, id, channelParams);
    this.isMetric = isMetric;
  }

  @Override
  protected InputChannelValues toApiModel(double x, Double y) {
    // y goes to the converter as a boxed Double, so a null value reaches the converter as null.
    return apiModelConverter.numericChannelValueToApiModel(getId(), x, y, isMetric);
  }
}
