/*
 * Wraps one optional bytes field, number 1, plus any unknown fields, and writes the data only when
 * its set flag is true. ImageBlobBuilder creates instances and fills dataSet and data_ directly.
 * getSerializedSize caches the size of what writeTo produces.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class ImageBlob
    extends GeneratedMessage {

  ImageBlob() {
  }

  private static final ImageBlob defaultInstance = new ImageBlob();

  static {
    Descriptors.getDescriptor();
    Descriptors.forceInit();
  }

  public static ImageBlob getDefaultInstance() {
    return defaultInstance;
  }

  public ImageBlob getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor() {
    return Descriptors.imageBlobDescriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return Descriptors.imageBlobAccessorTable;
  }

  boolean dataSet;
  /**
   * The field starts as the empty ByteString, so getData always has a value. An explicitly set
   * empty value still counts as set and is written as a 2-byte field: one tag byte plus a zero
   * length.
   */
  ByteString data_ = ByteString.EMPTY;
  public boolean isDataSet() {
    return dataSet;
  }
  public ByteString getData() {
    return data_;
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }

  /**
   * -1 means not yet computed. The first getSerializedSize() result is cached here.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Must mirror writeTo: data counts only when dataSet is true, and the unknown fields are added
    // last.
    size = 0;
    if (isDataSet()) {
      // The size is one tag byte, a varint length and the bytes themselves. For example, 300 bytes
      // of data gives 1 + 2 + 300 = 303.
      size += CodedOutputStream
        .computeBytesSize(1, getData());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  public ImageBlobBuilder newBuilderForType() { return newBuilder(); }
  public static ImageBlobBuilder newBuilder() { return ImageBlobBuilder.create(); }
  public ImageBlobBuilder toBuilder() { return newBuilder(this); }

  public static ImageBlobBuilder newBuilder(ImageBlob prototype) {
    // mergeImageBlob returns at once for the default instance, so newBuilder(getDefaultInstance())
    // yields an empty builder.
    return newBuilder().mergeImageBlob(prototype);
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (isDataSet()) {
      output.writeBytes(1, getData());
    }
    getUnknownFields().writeTo(output);
  }
}
