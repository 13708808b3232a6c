// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. dg: an unknown-field set, holding a protobuf-java UnknownFieldSet.
package com.google.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class dg {
  static final dg EMPTY = new dg(UnknownFieldSet.getDefaultInstance());

  final UnknownFieldSet set;

  dg(UnknownFieldSet set) {
    this.set = set;
  }

  /** A builder starting from a copy of the given set. */
  public static di newBuilder(dg copyFrom) {
    return new di(UnknownFieldSet.newBuilder(copyFrom.set));
  }

  public int getSerializedSize() {
    return set.getSerializedSize();
  }

  public void writeTo(CodedOutputStream output) throws IOException {
    set.writeTo(output);
  }
}
