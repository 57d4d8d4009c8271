// Stand-in for the generated HTTP client's model class KeyValueProperty, which can't be had here.
package io.zalritor.neptune.apiclient.model;

public class KeyValueProperty {

  private String key;
  private String value;

  public KeyValueProperty key(String key) {
    this.key = key;
    return this;
  }

  public KeyValueProperty value(String value) {
    this.value = value;
    return this;
  }
}
