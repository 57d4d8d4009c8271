/*
 * Immutable parameter whose constructor is private, so a typed factory is the only way to build
 * one. Each factory's argument type ties the Java type of the value to its ParameterType; for
 * example, createIntParameter always pairs INT with an Integer or null.
 */
package io.zalritor.neptune.clientlibrary.models.impl.parameters;

import io.zalritor.neptune.clientlibrary.models.Parameter;
import io.zalritor.neptune.clientlibrary.models.ParameterType;

/**
 * A parameter whose value matches its type; made through the typed factories only.
 */
public final class ParameterImpl implements Parameter {

  private final String name;
  private final ParameterType type;
  private final Object value;

  private ParameterImpl(String name, ParameterType type, Object value) {
    this.name = name;
    this.type = type;
    // There are no checks, so the name and the value may both be null.
    this.value = value;
  }

  public static Parameter createIntParameter(String name, Integer value) {
    return new ParameterImpl(name, ParameterType.INT, value);
  }

  public static Parameter createDoubleParameter(String name, Double value) {
    return new ParameterImpl(name, ParameterType.DOUBLE, value);
  }

  public static Parameter createStringParameter(String name, String value) {
    return new ParameterImpl(name, ParameterType.STRING, value);
  }

  public static Parameter createBooleanParameter(String name, Boolean value) {
    return new ParameterImpl(name, ParameterType.BOOLEAN, value);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public ParameterType getType() {
    return type;
  }

  @Override
  public Object getValue() {
    return value;
  }

  @Override
  public String toString() {
    // Example: createIntParameter("epochs", 10) prints Parameter{name=epochs, type=INT, value=10}.
    return "Parameter{name=" + name + ", type=" + type + ", value=" + value + '}';
  }
}
