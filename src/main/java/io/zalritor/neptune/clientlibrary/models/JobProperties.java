/*
 * The job's properties, as a map from string keys to string values.
 */
package io.zalritor.neptune.clientlibrary.models;

import java.util.Map;

public interface JobProperties extends Map<String, String> {
}
