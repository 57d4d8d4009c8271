package io.zalritor.neptune.clientlibrary.threads;

/**
 * A thread that works for a job while its context lives.
 */
public abstract class JobInternalThread extends Thread {

  /**
   * Asks the thread to finish its work and end; join() waits for that.
   */
  public abstract void gracefulShutdown();
}
