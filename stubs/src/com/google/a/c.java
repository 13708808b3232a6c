// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. c: the merging side of a builder.
package com.google.a;

public interface c {
  c c(g input, ca registry);

  c c(cw other);
}
