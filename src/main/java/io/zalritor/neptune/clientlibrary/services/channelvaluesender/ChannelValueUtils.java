/*
 * Estimates the payload size of a channel values package by adding fixed overheads to the sum of
 * its per-point estimates; BufferedChannelValueSender compares these figures with its byte limits.
 */
package io.zalritor.neptune.clientlibrary.services.channelvaluesender;

import static java.util.Optional.ofNullable;

import io.zalritor.neptune.apiclient.model.InputChannelValues;
import io.zalritor.neptune.apiclient.model.InputImage;
import io.zalritor.neptune.apiclient.model.Point;
import io.zalritor.neptune.clientlibrary.exceptions.common.NeptuneRuntimeException;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

public final class ChannelValueUtils {

    public static final String CHANNEL_VALUE_ENCODING = "utf-8";

    private ChannelValueUtils() { }

    public static long getEstimatedChannelValuesSize(InputChannelValues values) {
        // 36 is the length of a UUID in text form; the isMetric overhead is a fixed amount added
        // to every package.
        int uuidSize = 36;
        long pointsTotalSize = values.getValues().stream()
                .mapToLong(ChannelValueUtils::getEstimatedPointSize)
                .sum();
        int isMetricSize = 5;
        return uuidSize + pointsTotalSize + isMetricSize;
    }

    /**
     * Checks the image value first, then text, then numeric, and sizes the point by the first one
     * present; a point with none of the three throws.
     */
    public static long getEstimatedPointSize(Point point) {
        if (ofNullable(point.getY().getInputImageValue()).isPresent()) {
            return getEstimatedImageSize(point.getY().getInputImageValue());
        } else if (ofNullable(point.getY().getTextValue()).isPresent()) {
            return getEstimatedTextSize(point.getY().getTextValue());
        } else if (ofNullable(point.getY().getNumericValue()).isPresent()) {
            return getEstimatedNumericSize();
        } else {
            throw new NeptuneRuntimeException("Unsupported type of Point!");
        }
    }

    /**
     * An image counts as the UTF-8 bytes of its data, description and name added together.
     */
    private static long getEstimatedImageSize(InputImage image) {
        List<String> imageFields = Arrays.asList(image.getData(), image.getDescription(), image.getName());
        return imageFields.stream().mapToLong(ChannelValueUtils::getEstimatedTextSize).sum();
    }

    private static long getEstimatedTextSize(String value) {
        // Counts encoded bytes, not characters; for example "é" counts as 2.
        return value.getBytes(Charset.forName(CHANNEL_VALUE_ENCODING)).length;
    }

    private static long getEstimatedNumericSize() {
        // Every numeric value is charged 19, the digit count of Long.MAX_VALUE, whatever its
        // actual value.
        return String.valueOf(Long.MAX_VALUE).length();
    }
}
