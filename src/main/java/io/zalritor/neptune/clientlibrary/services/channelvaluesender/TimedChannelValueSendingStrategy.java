package io.zalritor.neptune.clientlibrary.services.channelvaluesender;

public class TimedChannelValueSendingStrategy implements ChannelValueSendingStrategy {
    private final int maxPackageCountInBuffer;
    private final long minIntervalBetweenSends;
    /**
     * Starts at 0, so the first check on a non-empty buffer sees a huge interval and sends.
     */
    private long previousSendTimestamp;

    /**
     * Creates sending strategy that sends if package count in buffer exceeds one of provided limits
     *
     * @param maxPackageCountInBuffer maximum number of channel values in the buffer
     * @param minIntervalBetweenSends minimum interval in milliseconds between sending if there is at least one
     *                                element in the buffer
     */
    public TimedChannelValueSendingStrategy(int maxPackageCountInBuffer, long minIntervalBetweenSends) {
        this.maxPackageCountInBuffer = maxPackageCountInBuffer;
        this.minIntervalBetweenSends = minIntervalBetweenSends;
    }

    @Override
    public boolean shouldValuesBeSent(int packageCountInBuffer) {
        // The count limit triggers only on equality, so a count that jumps past
        // maxPackageCountInBuffer does not trigger it.
        return (packageCountInBuffer > 0 && timeSinceLastSend() > minIntervalBetweenSends) ||
                packageCountInBuffer == maxPackageCountInBuffer;
    }

    @Override
    public void onSend() {
        previousSendTimestamp = System.currentTimeMillis();
    }


    private long timeSinceLastSend() {
        return System.currentTimeMillis() - previousSendTimestamp;
    }
}
