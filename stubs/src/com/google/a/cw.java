// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. cw: a message.
package com.google.a;

public interface cw extends cy {
  /** A new empty builder of this message's type. */
  cx newBuilderForType();

  /** The default instance of this message's type. */
  cw getDefaultInstanceForType();

  /** A new builder holding this message's content. */
  cz toBuilder();
}
