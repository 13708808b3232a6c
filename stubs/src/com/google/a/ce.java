// Stand-in for the protobuf runtime the generated messages were built against, on protobuf-java.
// ce: the base of the generated messages, a protobuf-java AbstractMessageLite; it keeps their
// unknown fields.
package com.google.a;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

public abstract class ce extends AbstractMessageLite {
  UnknownFieldSet unknownFields = UnknownFieldSet.getDefaultInstance();

  /** The fields read that the message does not declare, written after its own. */
  public UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  protected abstract ck internalGetFieldAccessorTable();

  /** The messages are parsed through their builders; this runtime has no parsers. */
  @Override
  public Parser<? extends MessageLite> getParserForType() {
    throw new UnsupportedOperationException("no parsers in this runtime: merge into a builder");
  }
}
