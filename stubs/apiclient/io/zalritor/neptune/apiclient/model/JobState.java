// Stand-in for the generated HTTP client's model enum JobState, which can't be had here.
package io.zalritor.neptune.apiclient.model;

public enum JobState {
  QUEUED, RUNNING, SUCCEEDED, FAILED, ABORTED
}
