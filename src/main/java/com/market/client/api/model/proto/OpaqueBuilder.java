package com.market.client.api.model.proto;

import com.google.a.bf;
import com.google.a.ce;
import com.google.a.cg;
import com.google.a.cw;
import com.google.a.di;
import com.google.a.dg;
import com.google.protobuf.ExtensionRegistryLite;

/**
 * Builds one OpaqueMessage by writing into result. Every field read is an unknown field, and
 * merging joins the unknown fields. Once built, result is null and the builder is spent.
 */
public class OpaqueBuilder<M extends OpaqueMessage<M>>
    extends cg {

  private M result;

  OpaqueBuilder(M result) {
    this.result = result;
  }

  @Override
  protected ce i() {
    return result;
  }

  @Override
  public bf c() {
    return OpaqueMessage.descriptor;
  }

  @Override
  public boolean d() {
    return true;
  }

  public M build() {
    // Nothing is required, so this is buildPartial.
    return buildPartial();
  }

  public M buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    M returnMe = result;
    result = null;
    return returnMe;
  }

  public OpaqueBuilder<M> mergeFrom(M other) {
    this.d(other.d());
    return this;
  }

  @Override
  public com.google.a.c c(cw other) {
    if (other.getClass() != result.getClass()) {
      // Refuses a message of another type.
      return super.c(other);
    }
    this.d(((ce) other).d());
    return this;
  }

  public OpaqueBuilder<M> mergeFromStream(
      com.google.a.g input,
      ExtensionRegistryLite extensionRegistry) {
    di unknownFields =
      dg.a(this.d_());
    // Reads until the end of input (tag 0) or an end-group tag, for which a(...) returns false.
    int tag;
    while ((tag = input.a()) != 0 && a(input, unknownFields, extensionRegistry, tag)) {
    }
    this.c(unknownFields.a());
    return this;
  }

  @Override
  public com.google.a.c c(
      com.google.a.g input,
      ExtensionRegistryLite extensionRegistry) {
    return mergeFromStream(input, extensionRegistry);
  }

  @Override
  public cw k() {
    return build();
  }

  @Override
  public cg l() {
    return result.newBuilderForType().mergeFrom(result);
  }
}
