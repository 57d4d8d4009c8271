// Stand-in for the generated HTTP client's model enum ChannelType, which can't be had here.
package io.zalritor.neptune.apiclient.model;

public enum ChannelType {
  NUMERIC, TEXT, IMAGE
}
