/*
 * Assembles an ImageCollection, whose header (field 1) is a nested message and whose items (field
 * 2) are ImageAsset values encoded as groups. Setters and merges write into a private result, and
 * buildPartial hands it out once after freezing the item list. The item list stays the shared
 * empty list until the first item arrives, then becomes a new ArrayList. Merges and parsing append
 * items and combine headers rather than replacing them.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public final class ImageCollectionBuilder
    extends GeneratedMessage.Builder {

  private ImageCollectionBuilder() {}

  static ImageCollectionBuilder create() {
    ImageCollectionBuilder builder = new ImageCollectionBuilder();
    builder.result = new ImageCollection();
    return builder;
  }

  protected ImageCollection internalGetResult() {
    return result;
  }

  public ImageCollectionBuilder clone() {
    return create().mergeImageCollection(result);
  }

  @Override
  public Descriptor getDescriptorForType() {
    return ImageCollection.getDescriptor();
  }

  @Override
  public boolean isInitialized() {
    return result.isInitialized();
  }

  public ImageCollection build() {
    if (result != null && !isInitialized()) {
      // Throws when the header is set and its isInitialized() is false. A null result falls
      // through to buildPartial.
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }

  public ImageCollection buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    // The shared empty list is already unmodifiable and is kept as is, so an empty collection
    // keeps using it. Any other list is wrapped, so the built message cannot be changed through
    // getItems.
    if (result.items_ != Collections.EMPTY_LIST) {
      result.items_ =
        Collections.unmodifiableList(result.items_);
    }
    ImageCollection returnMe = result;
    // Nulling the result makes a second build throw and stops later setters from reaching the
    // returned message.
    result = null;
    return returnMe;
  }

  public ImageCollectionBuilder mergeFrom(MessageLite other) {
    if (other instanceof ImageCollection) {
      return mergeImageCollection((ImageCollection) other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public ImageCollectionBuilder mergeImageCollection(ImageCollection other) {
    if (other == ImageCollection.getDefaultInstance()) return this;
    if (other.isHeaderSet()) {
      mergeHeader(other.getHeader());
    }
    // Items are appended after the existing ones. Merging a collection of 2 items into one holding
    // 3 leaves 5, in that order.
    if (!other.items_.isEmpty()) {
      // An empty list may be the shared unmodifiable empty list, so it is swapped for a new
      // ArrayList before anything is added.
      if (result.items_.isEmpty()) {
        result.items_ = new ArrayList<ImageAsset>();
      }
      result.items_.addAll(other.items_);
    }
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public ImageCollectionBuilder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    // Unknown fields gathered so far are kept and added to.
    UnknownFieldSet.Builder unknownFields =
      UnknownFieldSet.newBuilder(this.getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          this.setUnknownFields(unknownFields.build());
          return this;
        default: {
          if (!parseUnknownField(input, unknownFields,
                     extensionRegistry, tag)) {
            this.setUnknownFields(unknownFields.build());
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with wire type 2. If a header is already present, the new bytes are
        // merged into a copy of it, so repeated header fields combine instead of the last one
        // winning.
        case 10: {
          ProfileBuilder subBuilder = Profile.newBuilder();
          if (headerSet()) {
            subBuilder.mergeFrom(getHeader());
          }
          input.readMessage(subBuilder, extensionRegistry);
          setHeader(subBuilder.buildPartial());
          break;
        }
        // Tag 19 is 2 << 3 | 3, the start of group 2. readGroup reads until the matching end tag,
        // 2 << 3 | 4 = 20.
        case 19: {
          // field 2 is encoded as a group
          RecordBuilder subBuilder = ImageAsset.newBuilder();
          input.readGroup(2, subBuilder, extensionRegistry);
          // Each parsed item is appended, so items keep their order on the wire.
          addItem(subBuilder.buildPartial());
          break;
        }
      }
    }
  }

  public boolean headerSet() {
    return result.isHeaderSet();
  }
  public Profile getHeader() {
    return result.getHeader();
  }
  public ImageCollectionBuilder setHeader(Profile value) {
    if (value == null) { throw new NullPointerException(); }
    result.headerSet = true;
    result.header_ = value;
    return this;
  }
  public ImageCollectionBuilder mergeHeader(Profile value) {
    // Only a set header that is not the default instance is merged field by field. Otherwise the
    // incoming header replaces it outright.
    if (result.isHeaderSet() &&
        result.header_ != Profile.getDefaultInstance()) {
      result.header_ =
        Profile.newBuilder(result.header_).mergeFrom(value).buildPartial();
    } else {
      result.header_ = value;
    }
    // The flag is set in both branches, so a merge always marks the header present.
    result.headerSet = true;
    return this;
  }

  public ImageCollectionBuilder addItem(
      ImageAsset value) {
    if (value == null) { throw new NullPointerException(); }
    if (result.items_.isEmpty()) {
      result.items_ = new ArrayList<ImageAsset>();
    }
    result.items_.add(value);
    return this;
  }
  public ImageCollectionBuilder addItem(
      RecordBuilder builderForValue) {
    if (result.items_.isEmpty()) {
      result.items_ = new ArrayList<ImageAsset>();
    }
    // The item comes from the builder's own build(), so that builder's checks run before the item
    // is added.
    result.items_.add(builderForValue.build());
    return this;
  }

  private ImageCollection result;
}
