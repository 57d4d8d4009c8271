/*
 * Checks two ApiModelConverter conversions: a parameter's text value parsed by its declared type,
 * and an image encoded as Base64 PNG data.
 */
package io.zalritor.neptune.clientlibrary.services.apimodelconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;

import io.zalritor.neptune.apiclient.model.Parameter;
import io.zalritor.neptune.apiclient.model.ParameterValue;
import io.zalritor.neptune.clientlibrary.models.NeptuneImage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ApiModelConverterTest {

  private final ApiModelConverter converter = new ApiModelConverterFactory().create();

  @Test
  public void parameterTextIsParsedByTypeAndTextThatDoesNotParseThrows() {
    assertEquals(true, parsed("BOOLEAN", "TRUE"));
    // A boolean that is not "true" in any letter case gives false rather than an error, while an
    // INT value that does not parse throws NumberFormatException.
    assertEquals(false, parsed("BOOLEAN", "yes"));
    assertEquals(2.5, parsed("DOUBLE", "2.5"));
    assertThrows(NumberFormatException.class, () -> parsed("INT", "3.5"));
  }

  @Test
  public void imageIsEncodedAsBase64Png() throws IOException {
    BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
    image.setRGB(1, 0, 0xff0000);
    byte[] png = Base64.getDecoder().decode(
        converter.neptuneImageToApiModel(new NeptuneImage("red", "a red dot", image)).getData());
    assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
    // getRGB includes the alpha byte, so it is masked off to compare only the red pixel's colour;
    // the line before checks the PNG signature.
    assertEquals(0xff0000, ImageIO.read(new ByteArrayInputStream(png)).getRGB(1, 0) & 0xffffff);
  }

  private Object parsed(String type, String value) {
    Gson gson = new Gson();
    // Gson accepts the unquoted keys and single quotes here because fromJson parses leniently.
    return converter.parameterFromApiModel(
        gson.fromJson("{name: 'p', parameterType: '" + type + "'}", Parameter.class),
        gson.fromJson("{value: '" + value + "'}", ParameterValue.class)).getValue();
  }
}
