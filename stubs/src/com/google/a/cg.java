// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. cg: the base of the generated builders; it parses bytes and keeps the
// unknown fields of the message being built (internalGetResult()).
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

  protected static Uninitialized newUninitializedMessageException(ce message) {
    return new Uninitialized(message);
  }

  /** The message being built. */
  protected abstract ce internalGetResult();

  public abstract bf getDescriptorForType();

  /** Whether the message being built has every required field. */
  public abstract boolean isInitialized();

  public abstract cg clone();

  public abstract cg mergeFrom(g input, ExtensionRegistryLite registry);

  public abstract cw build();

  /** Merges the whole of data, without the required-field check. */
  public cg mergeFrom(byte[] data) throws InvalidProtocolBufferException {
    g input = new g(CodedInputStream.newInstance(data));
    try {
      mergeFrom(input, null);
      input.checkLastTagWas(0);
    } catch (UncheckedIOException e) {
      throw new InvalidProtocolBufferException(e.getCause());
    }
    return this;
  }

  /** Merging a message of another type: only messages of the builder's own type merge. */
  public cg mergeFrom(cw other) {
    throw new IllegalArgumentException("only a message of the same type merges into this builder");
  }

  /** Fields are set through the generated setters; there are no field descriptors here. */
  public cx setField(bm field, Object value) {
    throw new UnsupportedOperationException("no field descriptors in this runtime");
  }

  public cx addRepeatedField(bm field, Object value) {
    throw new UnsupportedOperationException("no field descriptors in this runtime");
  }

  public dg getUnknownFields() {
    return internalGetResult().unknownFields;
  }

  public cx setUnknownFields(dg unknownFields) {
    internalGetResult().unknownFields = unknownFields;
    return this;
  }

  public void mergeUnknownFields(dg unknownFields) {
    UnknownFieldSet merged = UnknownFieldSet.newBuilder(internalGetResult().unknownFields.set).mergeFrom(unknownFields.set).build();
    internalGetResult().unknownFields = new dg(merged);
  }

  /**
   * Reads a field the message does not declare into unknownFields. An end-group tag ends the
   * message (false); g checks that it ends the group being read.
   */
  protected boolean parseUnknownField(g input, di unknownFields, ExtensionRegistryLite registry, int tag) {
    return WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_END_GROUP
        && g.io(() -> unknownFields.builder.mergeFieldFrom(tag, input.in));
  }
}
