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

  public static int b(int field, String value) {
    return CodedOutputStream.computeStringSize(field, value);
  }

  public static int c(int field, ByteString value) {
    return CodedOutputStream.computeBytesSize(field, value);
  }

  /** Size of a message written as a group: start tag, fields, end tag. */
  public static int d(int field, cy group) {
    return 2 * CodedOutputStream.computeTagSize(field) + group.H();
  }

  /** Size of a length-delimited message: tag, length, fields. */
  public static int e(int field, cy message) {
    int size = message.H();
    return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
  }

  public static int e(int field, int value) {
    return CodedOutputStream.computeInt32Size(field, value);
  }

  public static int h(int field, int value) {
    return CodedOutputStream.computeEnumSize(field, value);
  }

  public void a(int field, String value) throws IOException {
    out.writeString(field, value);
  }

  public void a(int field, int value) throws IOException {
    out.writeInt32(field, value);
  }

  public void a(int field, ByteString value) throws IOException {
    out.writeBytes(field, value);
  }

  public void a(int field, cy group) throws IOException {
    out.writeTag(field, WireFormat.WIRETYPE_START_GROUP);
    group.a(this);
    out.writeTag(field, WireFormat.WIRETYPE_END_GROUP);
  }

  public void b(int field, cy message) throws IOException {
    out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
    out.writeUInt32NoTag(message.H());
    message.a(this);
  }

  public void d(int field, int value) throws IOException {
    out.writeEnum(field, value);
  }
}
