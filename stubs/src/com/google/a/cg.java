// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. cg: the base of the generated builders; it parses bytes and keeps the
// unknown fields of the message being built (i()).
package com.google.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.UncheckedIOException;
import java.util.Collections;

public abstract class cg implements c, cx {
  /** What build refuses a message with: a required field is missing. */
  public static final class Uninitialized extends UninitializedMessageException {
    Uninitialized(ce message) {
      // Without field descriptors the missing fields can't be named: this names the message type.
      super(Collections.singletonList("a required field of " + message.getClass().getSimpleName()));
    }
  }

  protected static Uninitialized d(ce message) {
    return new Uninitialized(message);
  }

  /** The message being built. */
  protected abstract ce i();

  public abstract bf c();

  /** Whether the message being built has every required field. */
  public abstract boolean d();

  public abstract cg l();

  /** Merges the whole of data, without the required-field check. */
  public c a(byte[] data) throws InvalidProtocolBufferException {
    g input = new g(CodedInputStream.newInstance(data));
    try {
      c(input, null);
      input.expectLastTag(0);
    } catch (UncheckedIOException e) {
      throw new InvalidProtocolBufferException(e.getCause());
    }
    return this;
  }

  /** Merging a message of another type: only messages of the builder's own type merge. */
  public c c(cw other) {
    throw new IllegalArgumentException("only a message of the same type merges into this builder");
  }

  public cx b(cw other) {
    c(other);
    return this;
  }

  public cz b(g input, ExtensionRegistryLite registry) {
    c(input, registry);
    return this;
  }

  public cy j() {
    return k();
  }

  /** Fields are set through the generated setters; there are no field descriptors here. */
  public cx c(bm field, Object value) {
    throw new UnsupportedOperationException("no field descriptors in this runtime");
  }

  public cx d(bm field, Object value) {
    throw new UnsupportedOperationException("no field descriptors in this runtime");
  }

  public cx a(bm field, Object value) {
    return c(field, value);
  }

  public cx b(bm field, Object value) {
    return d(field, value);
  }

  public cx a(dg unknownFields) {
    return c(unknownFields);
  }

  public dg d_() {
    return i().unknownFields;
  }

  public cx c(dg unknownFields) {
    i().unknownFields = unknownFields;
    return this;
  }

  public void d(dg unknownFields) {
    UnknownFieldSet merged = UnknownFieldSet.newBuilder(i().unknownFields.set).mergeFrom(unknownFields.set).build();
    i().unknownFields = new dg(merged);
  }

  /**
   * Reads a field the message does not declare into unknownFields. An end-group tag ends the
   * message (false); g checks that it ends the group being read.
   */
  protected boolean a(g input, di unknownFields, ExtensionRegistryLite registry, int tag) {
    return WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_END_GROUP
        && g.io(() -> unknownFields.builder.mergeFieldFrom(tag, input.in));
  }
}
