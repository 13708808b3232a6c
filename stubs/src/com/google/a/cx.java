// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. cx: a message builder.
package com.google.a;

public interface cx extends cz {
  cx a(bm field, Object value);

  cx b(bm field, Object value);

  /** Replaces the unknown fields. */
  cx a(dg unknownFields);

  /** Merges another message of the same type. */
  cx b(cw other);

  /** Builds, refusing a message with a required field missing. */
  cw k();
}
