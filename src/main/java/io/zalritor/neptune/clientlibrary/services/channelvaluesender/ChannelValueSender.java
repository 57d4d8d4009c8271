/*
 * Sending proxy that can also flush values held back.
 */
package io.zalritor.neptune.clientlibrary.services.channelvaluesender;

public interface ChannelValueSender extends ChannelValueSendingProxy {
    void flush();
}
