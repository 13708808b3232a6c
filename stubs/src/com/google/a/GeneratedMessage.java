// Stand-in for the base classes of the generated messages in the protobuf runtime they were built
// against (GeneratedMessage, its Builder and FieldAccessorTable), kept in the package the messages
// were compiled against: protobuf-java's classes of these names need real descriptors. They extend
// protobuf-java's AbstractMessageLite and AbstractMessageLite.Builder and keep a message's unknown
// fields; the messages read and write through protobuf-java's coded streams.
package com.google.a;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public abstract class GeneratedMessage extends AbstractMessageLite {
  UnknownFieldSet unknownFields = UnknownFieldSet.getDefaultInstance();

  /** The fields read that the message does not declare, written after its own. */
  public UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  protected abstract FieldAccessorTable internalGetFieldAccessorTable();

  /** The messages are parsed through their builders; this runtime has no parsers. */
  @Override
  public Parser<? extends MessageLite> getParserForType() {
    throw new UnsupportedOperationException("no parsers in this runtime: merge into a builder");
  }

  /** A message's field accessor table, only held and returned. */
  public static final class FieldAccessorTable {
  }

  /** The base of the generated builders. */
  public abstract static class Builder extends AbstractMessageLite.Builder {
    /** The message being built. */
    protected abstract GeneratedMessage internalGetResult();

    public abstract Descriptor getDescriptorForType();

    /** The default instance of the type of the message being built. */
    @Override
    public MessageLite getDefaultInstanceForType() {
      return internalGetResult().getDefaultInstanceForType();
    }

    /**
     * Where mergeFrom(MessageLite) leads for a message of another type: each builder merges a
     * message of its own type itself.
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

    public Builder setUnknownFields(UnknownFieldSet unknownFields) {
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
}
