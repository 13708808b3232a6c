/*
 * Builds an ImageInfo by writing into a private result, which build or buildPartial hands out once
 * and then drops. Merging copies each field the other message has set, overwriting current values,
 * and adds the other message's unknown fields. Parsing maps tags 10, 24 and 34 to the URL, type
 * and title setters and sends all other fields to the unknown-field set.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class ImageInfoBuilder
    extends GeneratedMessage.Builder {

  private ImageInfoBuilder() {}

  static ImageInfoBuilder create() {
    ImageInfoBuilder builder = new ImageInfoBuilder();
    builder.result = new ImageInfo();
    return builder;
  }

  protected ImageInfo internalGetResult() {
    return result;
  }

  public ImageInfoBuilder clone() {
    // Copies the fields through mergeImageInfo into a new builder that has its own result.
    return create().mergeImageInfo(result);
  }

  @Override
  public Descriptor getDescriptorForType() {
    return ImageInfo.getDescriptor();
  }

  @Override
  public boolean isInitialized() {
    return result.isInitialized();
  }

  public ImageInfo build() {
    // For ImageInfo, isInitialized() is always true, so this check never throws. With a null
    // result the call falls through to the exception in buildPartial.
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }

  public ImageInfo buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    ImageInfo returnMe = result;
    result = null;
    return returnMe;
  }

  public ImageInfoBuilder mergeFrom(MessageLite other) {
    if (other instanceof ImageInfo) {
      return mergeImageInfo((ImageInfo) other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public ImageInfoBuilder mergeImageInfo(ImageInfo other) {
    // Fields that are unset in the other message are left untouched. A set field overwrites the
    // current value, even when it equals the default value.
    if (other == ImageInfo.getDefaultInstance()) return this;
    if (other.isUrlSet()) {
      setUrl(other.getUrl());
    }
    if (other.isTypeSet()) {
      setType(other.getType());
    }
    if (other.isTitleSet()) {
      setTitle(other.getTitle());
    }
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public ImageInfoBuilder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    // The unknown fields already held are the starting point, so parsing adds to them.
    UnknownFieldSet.Builder unknownFields =
      UnknownFieldSet.newBuilder(this.getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          this.setUnknownFields(unknownFields.build());
          return this;
        // Placing default first does not affect matching. Unlisted tags go to parseUnknownField,
        // and a false result ends parsing.
        default: {
          if (!parseUnknownField(input, unknownFields,
                     extensionRegistry, tag)) {
            this.setUnknownFields(unknownFields.build());
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with wire type 2 (length-delimited).
        case 10: {
          setUrl(input.readString());
          break;
        }
        // Tag 24 is 3 << 3 | 0, field 3 encoded as a varint.
        case 24: {
          int rawValue = input.readEnum();
          ImageType value = ImageType.forNumber(rawValue);
          if (value == null) {
            // A number ImageType does not know, such as 7, is kept as unknown field 3 rather than
            // dropped, and typeSet stays as it was. writeTo later emits the value with the unknown
            // fields.
            unknownFields.mergeVarintField(3, rawValue);
          } else {
            setType(value);
          }
          break;
        }
        // Tag 34 is 4 << 3 | 2, field 4 as a length-delimited string.
        case 34: {
          setTitle(input.readString());
          break;
        }
      }
    }
  }

  public ImageInfoBuilder setUrl(String value) {
    if (value == null) { throw new NullPointerException(); }
    result.urlSet = true;
    result.url_ = value;
    return this;
  }

  public ImageInfoBuilder setType(ImageType value) {
    // Null is rejected before any state changes, so a failed set leaves both the flag and the
    // value as they were.
    if (value == null) { throw new NullPointerException(); }
    result.typeSet = true;
    result.type_ = value;
    return this;
  }

  public ImageInfoBuilder setTitle(String value) {
    if (value == null) { throw new NullPointerException(); }
    result.titleSet = true;
    result.title_ = value;
    return this;
  }

  private ImageInfo result;
}
