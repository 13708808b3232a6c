/*
 * Holds five optional nested messages and serializes the ones marked set, each under its own field
 * number, followed by the unknown fields. Every field pairs a value with a set flag. The flags and
 * values are package-private, so only code in this package can write them; everything else reads
 * them through the public getters. getSerializedSize and writeTo walk the same five checks in the
 * same order, and the size is cached after the first call. Builders come from RecordBuilder, which
 * newBuilder(prototype) seeds by merging the prototype.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class ImageAsset
    extends GeneratedMessage {

  ImageAsset() {
    // Unset fields start as their types' default instances, so each getter returns a message even
    // when its set flag is false.
    key_ = Body.getDefaultInstance();
    owner_ = Attachment.getDefaultInstance();
    info_ = ImageInfo.getDefaultInstance();
    metadata_ = Footer.getDefaultInstance();
    extra_ = Meta.getDefaultInstance();
  }

  /**
   * This is created when the class loads, before the static block below runs. All its set flags
   * are false, so none of the five fields is written for it.
   */
  private static final ImageAsset defaultInstance = new ImageAsset();

  static {
    Descriptors.getDescriptor();
    Descriptors.forceInit();
  }

  public static ImageAsset getDefaultInstance() {
    return defaultInstance;
  }

  public ImageAsset getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor() {
    return Descriptors.imageAssetDescriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return Descriptors.imageAssetAccessorTable;
  }

  /**
   * The flag alone decides whether a field is serialized, not a comparison with the default value.
   * A field that holds its type's default instance is still written once its flag is true.
   */
  boolean keySet;
  Body key_;
  public boolean isKeySet() {
    return keySet;
  }
  public Body getKey() {
    return key_;
  }

  boolean ownerSet;
  Attachment owner_;
  public boolean isOwnerSet() {
    return ownerSet;
  }
  public Attachment getOwner() {
    return owner_;
  }

  boolean infoSet;
  ImageInfo info_;
  public boolean isInfoSet() {
    return infoSet;
  }
  public ImageInfo getInfo() {
    return info_;
  }

  boolean metadataSet;
  Footer metadata_;
  public boolean isMetadataSet() {
    return metadataSet;
  }
  public Footer getMetadata() {
    return metadata_;
  }

  boolean extraSet;
  Meta extra_;
  public boolean isExtraSet() {
    return extraSet;
  }
  public Meta getExtra() {
    return extra_;
  }

  @Override
  public final boolean isInitialized() {
    // No field is required, so any instance counts as initialized.
    return true;
  }

  /**
   * -1 marks the size as not yet computed. Once stored, the shown code never recomputes it, so the
   * fields must not change after the first getSerializedSize call.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Fields count in ascending field-number order, the same as writeTo. Both must change
    // together.
    size = 0;
    if (isKeySet()) {
      size += CodedOutputStream
        .computeMessageSize(4, getKey());
    }
    if (isOwnerSet()) {
      size += CodedOutputStream
        .computeMessageSize(5, getOwner());
    }
    if (isInfoSet()) {
      size += CodedOutputStream
        .computeMessageSize(11, getInfo());
    }
    if (isMetadataSet()) {
      size += CodedOutputStream
        .computeMessageSize(14, getMetadata());
    }
    if (isExtraSet()) {
      // Field 21's tag is 21 << 3 | 2 = 170, which needs two varint bytes. The tags of fields 4,
      // 5, 11 and 14 (34, 42, 90 and 114) each fit in one byte.
      size += CodedOutputStream
        .computeMessageSize(21, getExtra());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  public RecordBuilder newBuilderForType() { return newBuilder(); }
  public static RecordBuilder newBuilder() { return RecordBuilder.newBuilder(); }
  public RecordBuilder toBuilder() { return newBuilder(this); }

  public static RecordBuilder newBuilder(ImageAsset prototype) {
    // Starts from an empty builder and copies the prototype's set fields and unknown fields into
    // it. toBuilder goes through here as well.
    return newBuilder().mergeFrom(prototype);
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Written in ascending field number, with the unknown fields last.
    if (isKeySet()) {
      output.writeMessage(4, getKey());
    }
    if (isOwnerSet()) {
      output.writeMessage(5, getOwner());
    }
    if (isInfoSet()) {
      output.writeMessage(11, getInfo());
    }
    if (isMetadataSet()) {
      output.writeMessage(14, getMetadata());
    }
    if (isExtraSet()) {
      output.writeMessage(21, getExtra());
    }
    getUnknownFields().writeTo(output);
  }
}
