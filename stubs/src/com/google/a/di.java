// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. di: an unknown-field set builder, holding a protobuf-java
// UnknownFieldSet.Builder.
package com.google.a;

import com.google.protobuf.UnknownFieldSet;

public final class di {
  final UnknownFieldSet.Builder builder;

  di(UnknownFieldSet.Builder builder) {
    this.builder = builder;
  }

  public dg build() {
    return new dg(builder.build());
  }

  /** Adds a varint under the field number: an enum number the message does not know. */
  public void mergeVarintField(int field, int value) {
    builder.mergeVarintField(field, value);
  }
}
