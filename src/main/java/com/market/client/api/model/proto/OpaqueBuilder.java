/*
 * Serves every OpaqueMessage subclass. Each subclass passes in a new instance of itself as result,
 * so Tag, Info and the rest share one builder that differs only in the instance it starts from.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Builds one OpaqueMessage by writing into result. Every field read is an unknown field, and
 * merging joins the unknown fields. Once built, result is null and the builder is spent.
 */
public class OpaqueBuilder<M extends OpaqueMessage<M>>
    extends GeneratedMessage.Builder {

  /**
   * The message being filled. Its class is what mergeFrom(MessageLite) compares against.
   */
  private M result;

  OpaqueBuilder(M result) {
    this.result = result;
  }

  @Override
  protected M internalGetResult() {
    return result;
  }

  @Override
  public Descriptor getDescriptorForType() {
    return OpaqueMessage.descriptor;
  }

  @Override
  public boolean isInitialized() {
    return true;
  }

  public M build() {
    // Nothing is required, so this is buildPartial.
    return buildPartial();
  }

  public M buildPartial() {
    // A second call finds result null and throws, since the message was already given away.
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    M returnMe = result;
    result = null;
    return returnMe;
  }

  public OpaqueBuilder<M> mergeFrom(M other) {
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  @Override
  public OpaqueBuilder<M> mergeFrom(MessageLite other) {
    // Exact class comparison keeps, for example, a Body out of a Footer builder, though both are
    // OpaqueMessages. result must still be set here, so this works only before build.
    if (other.getClass() != result.getClass()) {
      // Refuses a message of another type.
      super.mergeFrom(other);
      return this;
    }
    this.mergeUnknownFields(((GeneratedMessage) other).getUnknownFields());
    return this;
  }

  public OpaqueBuilder<M> mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starting from the unknown fields already held makes repeated reads add to them rather than
    // replace them.
    UnknownFieldSet.Builder unknownFields =
      UnknownFieldSet.newBuilder(this.getUnknownFields());
    // Reads until the end of input (tag 0) or an end-group tag, for which parseUnknownField returns
    // false.
    int tag;
    // The loop body is empty: the condition reads each tag and parses its field.
    while ((tag = input.readTag()) != 0 && parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
    }
    this.setUnknownFields(unknownFields.build());
    return this;
  }

  @Override
  public OpaqueBuilder<M> clone() {
    // newBuilderForType gives a builder of result's own class around a new instance, and merging
    // result into it copies the unknown fields.
    return result.newBuilderForType().mergeFrom(result);
  }
}
