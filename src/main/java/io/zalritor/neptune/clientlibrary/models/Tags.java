/*
 * The job's tags, as a set of strings, so each tag appears only once.
 */
package io.zalritor.neptune.clientlibrary.models;

import java.util.Set;

public interface Tags extends Set<String> {
}
