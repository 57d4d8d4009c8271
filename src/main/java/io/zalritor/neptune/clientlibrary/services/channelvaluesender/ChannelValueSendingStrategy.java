/*
 * Decides when buffered values are sent and observes sends.
 */
package io.zalritor.neptune.clientlibrary.services.channelvaluesender;

public interface ChannelValueSendingStrategy {
    boolean shouldValuesBeSent(int valuesCountInBuffer);
    void onSend();
}
