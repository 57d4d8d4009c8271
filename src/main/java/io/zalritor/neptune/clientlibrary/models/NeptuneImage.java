/*
 * Immutable value for image channels, made of a name, a description and the pixel data as a
 * BufferedImage. Every field is checked non-null at construction, and the image object is kept as
 * it was passed in.
 */
package io.zalritor.neptune.clientlibrary.models;

import static com.google.common.base.Preconditions.checkNotNull;

import java.awt.image.BufferedImage;

/**
 * A value of an image channel.
 */
public final class NeptuneImage {

  private final String name;
  private final String description;
  private final BufferedImage data;

  public NeptuneImage(String name, String description, BufferedImage data) {
    this.name = checkNotNull(name);
    this.description = checkNotNull(description);
    this.data = checkNotNull(data);
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public BufferedImage getData() {
    return data;
  }
}
