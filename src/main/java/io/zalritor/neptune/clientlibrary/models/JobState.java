/*
 * The stages of a job: waiting in a queue, running, and the three ways it can end.
 */
package io.zalritor.neptune.clientlibrary.models;

public enum JobState {
  QUEUED, RUNNING, SUCCEEDED, FAILED, ABORTED
}
