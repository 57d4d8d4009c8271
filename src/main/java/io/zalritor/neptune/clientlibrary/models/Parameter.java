package io.zalritor.neptune.clientlibrary.models;

/**
 * A job parameter; the value is of the Java type that matches getType, or null.
 */
public interface Parameter {

  String getName();

  ParameterType getType();

  /**
   * Callers cast by getType: INT gives Integer, DOUBLE gives Double, and so on.
   */
  Object getValue();
}
