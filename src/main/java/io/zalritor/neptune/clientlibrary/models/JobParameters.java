package io.zalritor.neptune.clientlibrary.models;

import java.util.Map;

/**
 * The job's parameters by name.
 */
public interface JobParameters extends Map<String, Parameter> {
}
