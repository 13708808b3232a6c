// Stand-in for the protobuf runtime the generated messages were built against, on protobuf-java.
// cg: the base of the generated builders, a protobuf-java AbstractMessageLite.Builder; it keeps the
// unknown fields of the message being built (internalGetResult()).
package com.google.a;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public abstract class cg extends AbstractMessageLite.Builder {
  /** The message being built. */
  protected abstract ce internalGetResult();

  public abstract bf getDescriptorForType();

  /** The default instance of the type of the message being built. */
  @Override
  public MessageLite getDefaultInstanceForType() {
    return internalGetResult().getDefaultInstanceForType();
  }

  /**
   * Where mergeFrom(MessageLite) leads for a message of another type: each builder merges a message
   * of its own type itself.
   */
  @Override
  protected AbstractMessageLite.Builder internalMergeFrom(AbstractMessageLite message) {
    throw new IllegalArgumentException("only a message of the same type merges into this builder");
  }

  /** A builder here is not cleared: a new one is started instead. */
  @Override
  public MessageLite.Builder clear() {
    throw new UnsupportedOperationException("builders are not cleared here: start a new one");
  }

  public UnknownFieldSet getUnknownFields() {
    return internalGetResult().unknownFields;
  }

  public cg setUnknownFields(UnknownFieldSet unknownFields) {
    internalGetResult().unknownFields = unknownFields;
    return this;
  }

  public void mergeUnknownFields(UnknownFieldSet unknownFields) {
    internalGetResult().unknownFields =
        UnknownFieldSet.newBuilder(internalGetResult().unknownFields).mergeFrom(unknownFields).build();
  }

  /**
   * Reads a field the message does not declare into unknownFields. An end-group tag ends the
   * message (false); CodedInputStream.readGroup checks that it ends the group being read.
   */
  protected boolean parseUnknownField(CodedInputStream input, UnknownFieldSet.Builder unknownFields,
      ExtensionRegistryLite registry, int tag) throws IOException {
    return unknownFields.mergeFieldFrom(tag, input);
  }
}
