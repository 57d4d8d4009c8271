/*
 * The value types a job parameter can have; each one matches a typed factory in ParameterImpl.
 */
package io.zalritor.neptune.clientlibrary.models;

public enum ParameterType {
  INT, DOUBLE, STRING, BOOLEAN
}
