package io.zalritor.neptune.clientlibrary.threads;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.util.concurrent.Uninterruptibles;

import io.zalritor.neptune.apiclient.model.InputChannelValues;
import io.zalritor.neptune.clientlibrary.services.channelvaluesender.ChannelValueSender;
import io.zalritor.neptune.clientlibrary.services.channelvaluesender.ChannelValueSendingProxy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Queues channel values and hands them on to the sender, in order, off the caller's thread. After
 * gracefulShutdown() it hands on what was queued before, flushes the sender once and ends.
 */
public class ChannelValueSendingThread extends JobInternalThread
    implements ChannelValueSendingProxy {

  private static final Logger logger = LoggerFactory.getLogger(ChannelValueSendingThread.class);

  /**
   * Queued by gracefulShutdown() behind every value queued before it.
   */
  private static final InputChannelValues SHUTDOWN = new InputChannelValues();

  private final ChannelValueSender sender;
  private final BlockingQueue<InputChannelValues> queue = new LinkedBlockingQueue<>();

  public ChannelValueSendingThread(ChannelValueSender sender) {
    this.sender = checkNotNull(sender);
  }

  @Override
  public void delegateSend(InputChannelValues channelValues) {
    // Queue capacity is Integer.MAX_VALUE, so add does not block the caller, and memory grows if
    // the sender falls behind.
    queue.add(checkNotNull(channelValues));
  }

  @Override
  public void gracefulShutdown() {
    // Values queued after this are never sent.
    queue.add(SHUTDOWN);
  }

  @Override
  public void run() {
    // takeUninterruptibly keeps waiting through interrupts, so only SHUTDOWN ends the thread.
    InputChannelValues channelValues = Uninterruptibles.takeUninterruptibly(queue);
    while (channelValues != SHUTDOWN) {
      try {
        sender.delegateSend(channelValues);
      } catch (RuntimeException exc) {
        logger.error("Failed to send channel values!", exc);
      }
      channelValues = Uninterruptibles.takeUninterruptibly(queue);
    }
    try {
      // Flushed once after the loop, so values the sender still holds go out before the thread
      // ends.
      sender.flush();
    } catch (RuntimeException exc) {
      logger.error("Failed to flush channel values!", exc);
    }
  }
}
