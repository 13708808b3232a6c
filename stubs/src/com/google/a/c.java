// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. c: the merging side of a builder.
package com.google.a;

import com.google.protobuf.ExtensionRegistryLite;

public interface c {
  c mergeFrom(g input, ExtensionRegistryLite registry);

  c mergeFrom(cw other);
}
