package io.zalritor.neptune.clientlibrary.config.internal;

/**
 * Limits of one batch of channel values: its byte budget as a fraction of the server's maximum
 * request size, and its package count.
 */
public class ChannelValueBufferConfiguration {

  /**
   * A fraction of 0.5 with a 1,000,000-byte request size gives a 500,000-byte batch budget; no
   * range is checked here.
   */
  private final double maxBatchSizeAsFractionOfRequestSize;
  private final int maxPackageCount;

  public ChannelValueBufferConfiguration(
      double maxBatchSizeAsFractionOfRequestSize,
      int maxPackageCount) {
    this.maxBatchSizeAsFractionOfRequestSize = maxBatchSizeAsFractionOfRequestSize;
    this.maxPackageCount = maxPackageCount;
  }

  public double getMaxBatchSizeAsFractionOfRequestSize() {
    return maxBatchSizeAsFractionOfRequestSize;
  }

  public int getMaxPackageCount() {
    return maxPackageCount;
  }
}
