/*
 * The three kinds of channel value, numbers, text and images, each with its own channel classes.
 */
package io.zalritor.neptune.clientlibrary.models;

public enum ChannelType {
  NUMERIC, TEXT, IMAGE
}
