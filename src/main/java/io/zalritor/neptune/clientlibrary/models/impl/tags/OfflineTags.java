package io.zalritor.neptune.clientlibrary.models.impl.tags;

import io.zalritor.neptune.clientlibrary.models.Tags;

import java.util.LinkedHashSet;

/**
 * Tags kept in memory only.
 */
public class OfflineTags extends LinkedHashSet<String> implements Tags {
}
