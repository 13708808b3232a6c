package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Message with an optional header (field 1) and repeated items (field 2). Only the header affects
 * isInitialized().
 */
public final class ImageCollection
    extends GeneratedMessage {

  ImageCollection() {
    // Starts with the shared Profile default and the immutable empty list, so the getters never
    // return null.
    header_ = Profile.getDefaultInstance();
    items_ = Collections.emptyList();
  }

  private static final ImageCollection defaultInstance = new ImageCollection();

  static {
    Descriptors.getDescriptor();
    Descriptors.forceInit();
  }

  public static ImageCollection getDefaultInstance() {
    return defaultInstance;
  }

  public ImageCollection getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor() {
    return Descriptors.imageCollectionDescriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return Descriptors.imageCollectionAccessorTable;
  }

  boolean headerSet;
  Profile header_;
  public boolean isHeaderSet() {
    return headerSet;
  }
  public Profile getHeader() {
    return header_;
  }

  List<ImageAsset> items_;
  /**
   * After build, this is either unmodifiable or the shared empty list.
   */
  public List<ImageAsset> getItems() {
    return items_;
  }

  @Override
  public final boolean isInitialized() {
    // True when the header is unset or reports true itself. Items are not checked.
    return (!isHeaderSet() || getHeader().isInitialized());
  }

  /**
   * -1 marks the size as not yet computed.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (isHeaderSet()) {
      size += CodedOutputStream
        .computeMessageSize(1, getHeader());
    }
    // Items count in list order under field 2. This loop must match the one in writeTo.
    for (ImageAsset element : getItems()) {
      size += CodedOutputStream
        .computeGroupSize(2, element);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  public ImageCollectionBuilder newBuilderForType() { return newBuilder(); }
  public static ImageCollectionBuilder newBuilder() { return ImageCollectionBuilder.create(); }
  public ImageCollectionBuilder toBuilder() { return newBuilder(this); }

  public static ImageCollectionBuilder newBuilder(ImageCollection prototype) {
    return newBuilder().mergeImageCollection(prototype);
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (isHeaderSet()) {
      output.writeMessage(1, getHeader());
    }
    // Items are written after the header and before the unknown fields, in list order.
    for (ImageAsset element : getItems()) {
      output.writeGroup(2, element);
    }
    getUnknownFields().writeTo(output);
  }
}
