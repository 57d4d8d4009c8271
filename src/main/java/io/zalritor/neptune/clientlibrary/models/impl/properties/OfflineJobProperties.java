package io.zalritor.neptune.clientlibrary.models.impl.properties;

import io.zalritor.neptune.clientlibrary.models.JobProperties;

import java.util.LinkedHashMap;

/**
 * Properties kept in memory only.
 */
public class OfflineJobProperties extends LinkedHashMap<String, String> implements JobProperties {
}
