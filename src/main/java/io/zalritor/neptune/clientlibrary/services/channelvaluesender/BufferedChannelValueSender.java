/*
 * Buffers channel value packages for one job and sends them in batches through an ApiService built
 * with a model converter. delegateSend estimates a package's size, appends it when both the
 * package-count and byte limits allow, and then asks the sending strategy whether to flush. flush
 * merges the buffered packages per channel id, sends them in one call and notifies the strategy
 * via onSend so it can track send times. The queue and the running size estimate change only
 * together, in addToBuffer and clearBuffer.
 */
package io.zalritor.neptune.clientlibrary.services.channelvaluesender;

import static com.google.common.base.Preconditions.checkNotNull;
import static io.zalritor.neptune.clientlibrary.utils.exceptions.ApiExceptionWrapper.wrappedApiException;

import io.zalritor.neptune.apiclient.ApiException;
import io.zalritor.neptune.apiclient.model.ConfigInfo;
import io.zalritor.neptune.apiclient.model.InputChannelValues;
import io.zalritor.neptune.apiclient.model.Point;
import io.zalritor.neptune.clientlibrary.config.internal.ChannelValueBufferConfiguration;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverterFactory;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiService;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiServiceBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a buffered wrapper for sending channel values. It delegates actual sending to ApiService.
 */
public class BufferedChannelValueSender implements ChannelValueSender {
    private static final Logger logger = LoggerFactory.getLogger(BufferedChannelValueSender.class);

    private final UUID jobId;
    private final ApiService apiService;
    private final ChannelValueBufferConfiguration bufferConfiguration;
    private final ChannelValueSendingStrategy sendingStrategy;

    private final Queue<InputChannelValues> channelValueBuffer = new LinkedList<>();
    /**
     * Byte limit per batch, the configured fraction of the server's maximum form content size,
     * truncated by the cast; for example 0.5 × 1,000,000 gives 500,000.
     */
    private final long maxBatchSizeInBytes;
    /**
     * Running sum of the estimated sizes of the packages now in the buffer.
     */
    private long estimatedSizeOfBuffer = 0L;

    public BufferedChannelValueSender(ApiServiceBuilder apiServiceBuilder,
            ApiModelConverterFactory apiModelConverterFactory, UUID jobId, ConfigInfo serverConfigInfo,
            ChannelValueBufferConfiguration bufferConfiguration, ChannelValueSendingStrategy sendingStrategy) {
        this.apiService = checkNotNull(apiServiceBuilder)
                .withApiModelConverter(checkNotNull(apiModelConverterFactory).create())
                .build();
        this.jobId = checkNotNull(jobId);
        this.bufferConfiguration = checkNotNull(bufferConfiguration);
        this.sendingStrategy = checkNotNull(sendingStrategy);
        this.maxBatchSizeInBytes = (long) (bufferConfiguration.getMaxBatchSizeAsFractionOfRequestSize() *
                checkNotNull(serverConfigInfo).getMaxFormContentSize());
    }

    @Override
    public void delegateSend(InputChannelValues channelValuePackage) {
        long estimatedPackageSize = ChannelValueUtils.getEstimatedChannelValuesSize(channelValuePackage);

        // A package larger than the whole batch limit could never fit, even in an empty buffer.
        if (estimatedPackageSize > maxBatchSizeInBytes) {
            throw new RuntimeException("The channel value exceeds the limit. " +
                    "Channel value's size should be checked in Channel.send()!");
        }

        if (canBeAppendedToBuffer(estimatedPackageSize)) {
            addToBuffer(channelValuePackage, estimatedPackageSize);
            applySendingStrategy();
        } else {
            // When the package does not fit, the existing buffer is sent first and the package
            // starts a new buffer. The strategy is not consulted for it until the next
            // delegateSend or an explicit flush.
            flush();
            addToBuffer(channelValuePackage, estimatedPackageSize);
        }
    }

    @Override
    public void flush() {
        // An empty buffer sends nothing and does not call onSend, so the strategy's last-send time
        // is unchanged.
        if (!channelValueBuffer.isEmpty()) {
            try {
                List<InputChannelValues> groupedChannelValues = groupValuesByChannelId(channelValueBuffer);
                // The buffer is cleared before sending; if the send throws, the cleared packages
                // are not put back.
                clearBuffer();
                apiService.sendChannelValues(jobId, groupedChannelValues);
                sendingStrategy.onSend();
            } catch (ApiException exc) {
                // Rethrows the checked ApiException as the unchecked wrapper, because flush
                // declares no checked exceptions.
                throw wrappedApiException(exc);
            }
        }
    }

    private void addToBuffer(InputChannelValues channelValuePackage, long estimatedPackageSize) {
        channelValueBuffer.add(channelValuePackage);
        estimatedSizeOfBuffer += estimatedPackageSize;
    }

    private void clearBuffer() {
        channelValueBuffer.clear();
        estimatedSizeOfBuffer = 0;
    }

    private void applySendingStrategy() {
        // The strategy sees the package count after the new package has been added.
        if (sendingStrategy.shouldValuesBeSent(channelValueBuffer.size())) {
            flush();
        }
    }

    /**
     * Both limits must hold: the buffer must be below the package count limit, and the new total
     * may equal but not exceed the byte limit.
     */
    private boolean canBeAppendedToBuffer(long estimatedPackageSize) {
        return
                channelValueBuffer.size() < bufferConfiguration.getMaxPackageCount() &&
                estimatedSizeOfBuffer + estimatedPackageSize <= maxBatchSizeInBytes;
    }

    /**
     * Merges packages that share a channel id into one package, concatenating their points in
     * arrival order and keeping isMetric from the first package. For example, A[p1], B[p2], A[p3]
     * becomes A[p1, p3] and B[p2]. The order of the returned list follows HashMap iteration, not
     * arrival order.
     */
    private static List<InputChannelValues> groupValuesByChannelId(Collection<InputChannelValues> channelValuePackages) {
        Map<String, InputChannelValues> channelIdWithValues = new HashMap<>();
        for (InputChannelValues channelValuePackage : channelValuePackages) {
            channelIdWithValues.compute(channelValuePackage.getChannelId(), (channelId, groupedChannelValues) -> {
                if (groupedChannelValues == null) {
                    return new InputChannelValues()
                            .channelId(channelId)
                            .values(channelValuePackage.getValues())
                            .isMetric(channelValuePackage.getIsMetric());
                } else {
                    List<Point> updatedChannelValues = Stream.concat(
                            groupedChannelValues.getValues().stream(),
                            channelValuePackage.getValues().stream()
                    ).collect(Collectors.toList());

                    return new InputChannelValues()
                            .channelId(groupedChannelValues.getChannelId())
                            .values(updatedChannelValues)
                            .isMetric(groupedChannelValues.getIsMetric());
                }
            });
        }
        return new ArrayList<>(channelIdWithValues.values());
    }
}
