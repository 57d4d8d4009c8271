/*
 * Checks when TimedChannelValueSendingStrategy asks for a send and how ChannelValueUtils estimates
 * the size of a package of channel values.
 */
package io.zalritor.neptune.clientlibrary.services.channelvaluesender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.zalritor.neptune.apiclient.model.InputChannelValues;
import io.zalritor.neptune.apiclient.model.Point;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverter;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverterFactory;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;

public class ChannelValueSendingRulesTest {

  @Test
  public void timedStrategySendsWhenTheIntervalHasPassedOrTheCountIsReached()
      throws InterruptedException {
    TimedChannelValueSendingStrategy strategy = new TimedChannelValueSendingStrategy(3, 50);
    // Before any send, one waiting value is enough. After onSend, one is not enough until the
    // count of 3 is reached or, after the 100 ms sleep, the interval of 50 has passed. With no
    // values waiting, nothing is sent even then.
    assertTrue(strategy.shouldValuesBeSent(1));
    strategy.onSend();
    assertFalse(strategy.shouldValuesBeSent(1));
    assertTrue(strategy.shouldValuesBeSent(3));
    Thread.sleep(100);
    assertTrue(strategy.shouldValuesBeSent(1));
    assertFalse(strategy.shouldValuesBeSent(0));
  }

  @Test
  public void estimateCountsFixedOverheadNumericDigitsAndUtf8Bytes() {
    ApiModelConverter converter = new ApiModelConverterFactory().create();
    UUID channelId = UUID.randomUUID();
    InputChannelValues twoNumericValues =
        converter.numericChannelValueToApiModel(channelId, 0, 1.0, false);
    Point point = twoNumericValues.getValues().get(0);
    // The fluent setter replaces the list, so the package holds the same point twice.
    twoNumericValues.values(Arrays.asList(point, point));
    // Two numeric points cost 79: the 41 fixed bytes (36 for the channel id, 5 for the metric
    // flag) plus 19 per point, which matches the 60 that OnlineContextTest uses for one point.
    assertEquals(79, ChannelValueUtils.getEstimatedChannelValuesSize(twoNumericValues));
    // Here the text adds only its UTF-8 bytes: "éé" is 4 bytes, two per é.
    assertEquals(36 + 4 + 5, ChannelValueUtils.getEstimatedChannelValuesSize(
        converter.textChannelValueToApiModel(channelId, 0, "éé")));
  }
}
