// Stand-in for the generated HTTP client's model class InputImage, which can't be had here.
package io.zalritor.neptune.apiclient.model;

public class InputImage {

  private String name;
  private String description;
  private String data;

  public InputImage name(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public InputImage description(String description) {
    this.description = description;
    return this;
  }

  public String getDescription() {
    return description;
  }

  public InputImage data(String data) {
    this.data = data;
    return this;
  }

  public String getData() {
    return data;
  }
}
