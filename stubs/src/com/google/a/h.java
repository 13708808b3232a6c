// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. h: the coded output stream, on a protobuf-java CodedOutputStream, with its
// static field-size helpers.
package com.google.a;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class h {
  final CodedOutputStream out;

  public h(CodedOutputStream out) {
    this.out = out;
  }

  public static int computeStringSize(int field, String value) {
    return CodedOutputStream.computeStringSize(field, value);
  }

  public static int computeBytesSize(int field, ByteString value) {
    return CodedOutputStream.computeBytesSize(field, value);
  }

  /** Size of a message written as a group: start tag, fields, end tag. */
  public static int computeGroupSize(int field, cy group) {
    return 2 * CodedOutputStream.computeTagSize(field) + group.getSerializedSize();
  }

  /** Size of a length-delimited message: tag, length, fields. */
  public static int computeMessageSize(int field, cy message) {
    int size = message.getSerializedSize();
    return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
  }

  public static int computeInt32Size(int field, int value) {
    return CodedOutputStream.computeInt32Size(field, value);
  }

  public static int computeEnumSize(int field, int value) {
    return CodedOutputStream.computeEnumSize(field, value);
  }

  public void writeString(int field, String value) throws IOException {
    out.writeString(field, value);
  }

  public void writeInt32(int field, int value) throws IOException {
    out.writeInt32(field, value);
  }

  public void writeBytes(int field, ByteString value) throws IOException {
    out.writeBytes(field, value);
  }

  public void writeGroup(int field, cy group) throws IOException {
    out.writeTag(field, WireFormat.WIRETYPE_START_GROUP);
    group.writeTo(this);
    out.writeTag(field, WireFormat.WIRETYPE_END_GROUP);
  }

  public void writeMessage(int field, cy message) throws IOException {
    out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
    out.writeUInt32NoTag(message.getSerializedSize());
    message.writeTo(this);
  }

  public void writeEnum(int field, int value) throws IOException {
    out.writeEnum(field, value);
  }
}
