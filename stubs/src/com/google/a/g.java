// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. g: the coded input stream, on a protobuf-java CodedInputStream. The generated
// parse loops declare no IOException, so a failed read leaves here as an UncheckedIOException.
package com.google.a;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class g {
  interface Read<T> {
    T run() throws IOException;
  }

  static <T> T io(Read<T> read) {
    try {
      return read.run();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  final CodedInputStream in;

  g(CodedInputStream in) {
    this.in = in;
  }

  /** The next tag, or 0 at the end of the input or of the current limit. */
  public int readTag() {
    return io(in::readTag);
  }

  public int readInt32() {
    return io(in::readInt32);
  }

  public String readString() {
    return io(in::readString);
  }

  public ByteString readBytes() {
    return io(in::readBytes);
  }

  public int readEnum() {
    return io(in::readEnum);
  }

  /** Reads a group of the given field number into builder, up to its end-group tag. */
  public void readGroup(int field, cz builder, ExtensionRegistryLite registry) {
    builder.mergeFrom(this, registry);
    checkLastTagWas(field << 3 | WireFormat.WIRETYPE_END_GROUP);
  }

  /** Reads a length-delimited message into builder. */
  public void readMessage(cz builder, ExtensionRegistryLite registry) {
    int oldLimit = io(() -> in.pushLimit(in.readRawVarint32()));
    builder.mergeFrom(this, registry);
    checkLastTagWas(0);
    in.popLimit(oldLimit);
  }

  void checkLastTagWas(int tag) {
    io(() -> {
      in.checkLastTagWas(tag);
      return null;
    });
  }
}
