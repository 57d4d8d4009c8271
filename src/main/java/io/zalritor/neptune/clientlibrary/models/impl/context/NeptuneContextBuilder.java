/*
 * Single-method factory that produces a NeptuneContext.
 */
package io.zalritor.neptune.clientlibrary.models.impl.context;

import io.zalritor.neptune.clientlibrary.models.NeptuneContext;

public interface NeptuneContextBuilder {

  NeptuneContext build();
}
