// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. cy: a message as the wire sees it.
package com.google.a;

import java.io.IOException;

public interface cy {
  /** Whether every required field is set. */
  boolean isInitialized();

  /** The encoded size in bytes. */
  int getSerializedSize();

  /** Writes the fields, then the unknown fields. */
  void writeTo(h output) throws IOException;
}
