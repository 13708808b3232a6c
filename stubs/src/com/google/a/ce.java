// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. ce: the base of the generated messages; it keeps their unknown fields.
package com.google.a;

public abstract class ce implements cw {
  dg unknownFields = dg.EMPTY;

  /** The fields read that the message does not declare, written after its own. */
  public dg getUnknownFields() {
    return unknownFields;
  }

  protected abstract ck internalGetFieldAccessorTable();
}
