/*
 * Creates a fresh, stateless ApiModelConverter on each call of create.
 */
package io.zalritor.neptune.clientlibrary.services.apimodelconverter;

public class ApiModelConverterFactory {

  public ApiModelConverterFactory() { }

  public ApiModelConverter create() {
    return new ApiModelConverter();
  }
}
