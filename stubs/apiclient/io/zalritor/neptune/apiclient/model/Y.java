// Stand-in for the generated HTTP client's model class Y, which can't be had here.
package io.zalritor.neptune.apiclient.model;

public class Y {

  private Double numericValue;
  private String textValue;
  private InputImage inputImageValue;

  public Y numericValue(Double numericValue) {
    this.numericValue = numericValue;
    return this;
  }

  public Double getNumericValue() {
    return numericValue;
  }

  public Y textValue(String textValue) {
    this.textValue = textValue;
    return this;
  }

  public String getTextValue() {
    return textValue;
  }

  public Y inputImageValue(InputImage inputImageValue) {
    this.inputImageValue = inputImageValue;
    return this;
  }

  public InputImage getInputImageValue() {
    return inputImageValue;
  }
}
