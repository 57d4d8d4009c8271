/*
 * Offline channel of type IMAGE that prints only the image's name and never its pixel data.
 */
package io.zalritor.neptune.clientlibrary.models.impl.channels;

import io.zalritor.neptune.clientlibrary.models.ChannelType;
import io.zalritor.neptune.clientlibrary.models.NeptuneImage;

import java.util.UUID;

/**
 * Prints an image by its name.
 */
public class OfflineImageChannel extends OfflineChannel<NeptuneImage> {

  public OfflineImageChannel(UUID id, String name, boolean isHistoryPersisted) {
    super(id, name, ChannelType.IMAGE, isHistoryPersisted);
  }

  @Override
  protected String describe(NeptuneImage y) {
    // This dereferences y, so sending a null image throws NullPointerException.
    return y.getName();
  }
}
