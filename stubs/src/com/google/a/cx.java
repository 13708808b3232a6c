// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. cx: a message builder.
package com.google.a;

public interface cx extends cz {
  cx setField(bm field, Object value);

  cx addRepeatedField(bm field, Object value);

  /** Replaces the unknown fields. */
  cx setUnknownFields(dg unknownFields);

  /** Merges another message of the same type. */
  cx mergeFrom(cw other);

  /** Builds, refusing a message with a required field missing. */
  cw build();
}
