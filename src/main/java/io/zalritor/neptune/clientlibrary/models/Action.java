package io.zalritor.neptune.clientlibrary.models;

/**
 * An action registered on a job. Jobs don't support actions yet, so there is none.
 */
public interface Action {
}
