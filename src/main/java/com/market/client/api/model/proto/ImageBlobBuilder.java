/*
 * Builds one ImageBlob by writing straight into a private result instance, whether from setters,
 * from another message or from wire bytes. build or buildPartial hands that instance out and
 * clears the reference, so each builder produces one message and later calls on it fail. Parsing
 * reads tags until the end of input, storing field 1 through setData and keeping every other field
 * in the unknown-field set.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class ImageBlobBuilder
    extends GeneratedMessage.Builder {

  private ImageBlobBuilder() {}

  static ImageBlobBuilder create() {
    ImageBlobBuilder builder = new ImageBlobBuilder();
    // The result exists from creation, so setters can write its fields without a null check.
    builder.result = new ImageBlob();
    return builder;
  }

  protected ImageBlob internalGetResult() {
    return result;
  }

  public ImageBlobBuilder clone() {
    // Copies the current fields into a fresh builder with its own result, so later changes to one
    // builder do not reach the other.
    return create().mergeImageBlob(result);
  }

  @Override
  public Descriptor getDescriptorForType() {
    return ImageBlob.getDescriptor();
  }

  @Override
  public boolean isInitialized() {
    return result.isInitialized();
  }

  public ImageBlob build() {
    // isInitialized() mirrors ImageBlob.isInitialized(), which is always true, so only a null
    // result matters here. That case fails in buildPartial.
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }

  public ImageBlob buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    ImageBlob returnMe = result;
    // Clearing the reference keeps this builder from changing a message that has been handed out.
    // It also makes a second build fail with the exception above.
    result = null;
    return returnMe;
  }

  public ImageBlobBuilder mergeFrom(MessageLite other) {
    if (other instanceof ImageBlob) {
      return mergeImageBlob((ImageBlob) other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public ImageBlobBuilder mergeImageBlob(ImageBlob other) {
    // The default instance is skipped by identity. Data is overwritten only when the other message
    // has it set, so an unset field leaves the current value in place.
    if (other == ImageBlob.getDefaultInstance()) return this;
    if (other.isDataSet()) {
      setData(other.getData());
    }
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public ImageBlobBuilder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starts from the unknown fields already held, so parsing adds to them rather than replacing
    // them.
    UnknownFieldSet.Builder unknownFields =
      UnknownFieldSet.newBuilder(this.getUnknownFields());
    while (true) {
      int tag = input.readTag();
      // Tag 10 is field 1, wire type 2 (1 << 3 | 2). A tag of 0 ends the loop. Unlisted tags go to
      // parseUnknownField, and a false result stops parsing.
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
        case 10: {
          // A later occurrence of field 1 replaces an earlier one.
          setData(input.readBytes());
          break;
        }
      }
    }
  }

  public ImageBlobBuilder setData(ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    result.dataSet = true;
    result.data_ = value;
    return this;
  }

  private ImageBlob result;
}
