package io.zalritor.neptune.clientlibrary.models.impl.parameters;

import io.zalritor.neptune.clientlibrary.models.JobParameters;
import io.zalritor.neptune.clientlibrary.models.Parameter;

import java.util.LinkedHashMap;

/**
 * Parameters by name, in the order they were put.
 */
public class JobParametersImpl extends LinkedHashMap<String, Parameter> implements JobParameters {
}
