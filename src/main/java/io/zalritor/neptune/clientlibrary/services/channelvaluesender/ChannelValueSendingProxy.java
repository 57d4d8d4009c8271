/*
 * Accepts channel value packages for sending.
 */
package io.zalritor.neptune.clientlibrary.services.channelvaluesender;

import io.zalritor.neptune.apiclient.model.InputChannelValues;

public interface ChannelValueSendingProxy {
    void delegateSend(InputChannelValues channelValues);
}
