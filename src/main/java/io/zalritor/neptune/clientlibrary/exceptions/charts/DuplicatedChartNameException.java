/*
 * Unchecked exception whose message quotes a chart name that already exists; a null name shows as
 * null.
 */
package io.zalritor.neptune.clientlibrary.exceptions.charts;

import io.zalritor.neptune.clientlibrary.exceptions.common.NeptuneRuntimeException;

public class DuplicatedChartNameException extends NeptuneRuntimeException {

  public DuplicatedChartNameException(String name) {
    super("A chart named '" + name + "' already exists!");
  }
}
