// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. f: an immutable byte string, holding a protobuf-java ByteString.
package com.google.a;

import com.google.protobuf.ByteString;

public final class f {
  /** The empty byte string. */
  public static final f a = new f(ByteString.EMPTY);

  final ByteString bytes;

  f(ByteString bytes) {
    this.bytes = bytes;
  }
}
