/*
 * Carries three optional fields, each with a set flag that decides whether it is written: a URL
 * string (1), an ImageType enum (3) and a title string (4). Values are filled in through
 * ImageInfoBuilder. getSerializedSize and writeTo check the flags in the same order and end with
 * the unknown fields.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class ImageInfo
    extends GeneratedMessage {

  ImageInfo() {
  }

  private static final ImageInfo defaultInstance = new ImageInfo();

  static {
    Descriptors.getDescriptor();
    Descriptors.forceInit();
  }

  public static ImageInfo getDefaultInstance() {
    return defaultInstance;
  }

  public ImageInfo getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor() {
    return Descriptors.imageInfoDescriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return Descriptors.imageInfoAccessorTable;
  }

  boolean urlSet;
  String url_ = "";
  public boolean isUrlSet() {
    return urlSet;
  }
  public String getUrl() {
    return url_;
  }

  boolean typeSet;
  /**
   * ICON is only what getType returns while the field is unset. typeSet tells an explicitly set
   * ICON apart from no value.
   */
  ImageType type_ = ImageType.ICON;
  public boolean isTypeSet() {
    return typeSet;
  }
  public ImageType getType() {
    return type_;
  }

  boolean titleSet;
  String title_ = "";
  public boolean isTitleSet() {
    return titleSet;
  }
  public String getTitle() {
    return title_;
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }

  /**
   * -1 means the size has not been computed yet. The first computed size is kept and reused by
   * later calls.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // This must count exactly the fields writeTo writes, under the same conditions, or the
    // cached size will not match the bytes written.
    size = 0;
    if (isUrlSet()) {
      size += CodedOutputStream
        .computeStringSize(1, getUrl());
    }
    if (isTypeSet()) {
      // Enums are sized by their number as a varint. An explicitly set ICON (0) adds one tag byte
      // plus one value byte, 2 in all.
      size += CodedOutputStream
        .computeEnumSize(3, getType().getNumber());
    }
    if (isTitleSet()) {
      size += CodedOutputStream
        .computeStringSize(4, getTitle());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  public ImageInfoBuilder newBuilderForType() { return newBuilder(); }
  public static ImageInfoBuilder newBuilder() { return ImageInfoBuilder.create(); }
  public ImageInfoBuilder toBuilder() { return newBuilder(this); }

  public static ImageInfoBuilder newBuilder(ImageInfo prototype) {
    return newBuilder().mergeImageInfo(prototype);
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (isUrlSet()) {
      output.writeString(1, getUrl());
    }
    if (isTypeSet()) {
      // type_ starts as ICON and setType rejects null, so getType() returns a constant here whose
      // number is written.
      output.writeEnum(3, getType().getNumber());
    }
    if (isTitleSet()) {
      output.writeString(4, getTitle());
    }
    getUnknownFields().writeTo(output);
  }
}
