package com.market.client.api.model.proto;

import com.google.a.bf;
import com.google.a.bm;
import com.google.a.ce;
import com.google.a.cg;
import com.google.a.cw;
import com.google.a.cx;
import com.google.a.cy;
import com.google.a.cz;
import com.google.a.dg;
import com.google.a.di;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;

/**
 * Builds one ImageBlob by writing into result. Once built, result is null and the builder is
 * spent.
 */
public final class ImageBlobBuilder
    extends cg {

  private ImageBlobBuilder() {}

  static ImageBlobBuilder create() {
    ImageBlobBuilder builder = new ImageBlobBuilder();
    builder.result = new ImageBlob();
    return builder;
  }

  protected ImageBlob getResult() {
    return result;
  }

  public ImageBlobBuilder clone() {
    return create().mergeImageBlob(result);
  }

  @Override
  public bf c() {
    return ImageBlob.getDescriptor();
  }

  @Override
  public boolean d() {
    return result.G();
  }

  public ImageBlob build() {
    // d() mirrors ImageBlob.G(), which is always true, so only a null result matters here. That
    // case fails in buildPartial.
    if (result != null && !d()) {
      throw d(result);
    }
    return buildPartial();
  }

  public ImageBlob buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    ImageBlob returnMe = result;
    // Ownership passes to the caller, so a second build throws IllegalStateException.
    result = null;
    return returnMe;
  }

  public ImageBlobBuilder mergeFrom(cw other) {
    if (other instanceof ImageBlob) {
      return mergeImageBlob((ImageBlob) other);
    } else {
      super.c(other);
      return this;
    }
  }

  public ImageBlobBuilder mergeImageBlob(ImageBlob other) {
    // The shared default has no data set, so merging it is a no-op.
    if (other == ImageBlob.getDefaultInstance()) return this;
    // Only a set field in other overwrites. Otherwise this builder's data stays as it is.
    if (other.isDataSet()) {
      setData(other.getData());
    }
    this.d(other.d());
    return this;
  }

  @Override
  public cz b(com.google.a.g input,
                                                    ExtensionRegistryLite extensionRegistry) {
    return mergeFromStream(input, extensionRegistry);
  }

  public ImageBlobBuilder mergeFromStream(
      com.google.a.g input,
      ExtensionRegistryLite extensionRegistry) {
    di unknownFields =
      dg.a(this.d_());
    while (true) {
      int tag = input.a();
      // Tag 10 is field 1, wire type 2 (1 << 3 | 2). A tag of 0 ends the loop. Unlisted tags go to
      // a(...), and a false result stops parsing.
      switch (tag) {
        case 0:
          // Unknown fields gathered so far are stored before each return. Otherwise they would be
          // lost.
          this.c(unknownFields.a());
          return this;
        default: {
          if (!a(input, unknownFields,
                     extensionRegistry, tag)) {
            this.c(unknownFields.a());
            return this;
          }
          break;
        }
        case 10: {
          setData(input.l());
          break;
        }
      }
    }
  }

  public ImageBlobBuilder setData(ByteString value) {
    // Null is rejected. Any other value marks data as set.
    if (value == null) { throw new NullPointerException(); }
    result.dataSet = true;
    result.data_ = value;
    return this;
  }

  @Override
  public cx b(bm field, Object value) {
    return d(field, value);
  }

  @Override
  public cx a(bm field, Object value) {
    return c(field, value);
  }

  @Override
  public cx b(cw other) {
    return mergeFrom(other);
  }

  @Override
  public cy j() {
    return build();
  }

  @Override
  public cw k() {
    return build();
  }

  @Override
  public cx a(
      dg unknownFields) {
    return c(unknownFields);
  }

  @Override
  public com.google.a.c c(
      com.google.a.g input,
      ExtensionRegistryLite extensionRegistry) {
    return mergeFromStream(input, extensionRegistry);
  }

  @Override
  public com.google.a.c c(cw other) {
    return mergeFrom(other);
  }

  @Override
  public cg l() {
    return clone();
  }

  @Override
  protected ce i() {
    return getResult();
  }

  private ImageBlob result;
}
