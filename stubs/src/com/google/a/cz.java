// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. cz: a builder as the wire sees it.
package com.google.a;

import com.google.protobuf.ExtensionRegistryLite;

public interface cz {
  /** Merges fields read from input until its end, its limit or an end-group tag. */
  cz mergeFrom(g input, ExtensionRegistryLite registry);

  /** Builds, refusing a message with a required field missing. */
  cy build();
}
