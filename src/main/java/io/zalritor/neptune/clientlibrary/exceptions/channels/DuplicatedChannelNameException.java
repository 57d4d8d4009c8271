/*
 * Unchecked exception whose message quotes a channel name that already exists; a null name appears
 * in the message as null.
 */
package io.zalritor.neptune.clientlibrary.exceptions.channels;

import io.zalritor.neptune.clientlibrary.exceptions.common.NeptuneRuntimeException;

public class DuplicatedChannelNameException extends NeptuneRuntimeException {

  public DuplicatedChannelNameException(String name) {
    super("A channel named '" + name + "' already exists!");
  }
}
