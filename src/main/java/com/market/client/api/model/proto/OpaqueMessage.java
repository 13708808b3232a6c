/*
 * Gives each subclass its wire behaviour. Size and output both come from the unknown-field set
 * alone, so what is written is exactly what was parsed or merged in. Subclasses add only a default
 * instance and newBuilderForType, which toBuilder and newBuilder use to start a builder and copy a
 * message's content into it.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

import java.io.IOException;

/**
 * Base of the sub-messages whose fields no file of this package declares: Tag, Info, Stats, Label,
 * Link, Body, Attachment, Footer and Meta. All their content is kept as unknown fields, so it
 * survives parse and write unchanged.
 */
public abstract class OpaqueMessage<M extends OpaqueMessage<M>>
    extends GeneratedMessage {

  /**
   * One descriptor and one accessor table serve all subclasses, since they declare no fields that
   * would set them apart.
   */
  static final Descriptor descriptor = new Descriptor();
  private static final FieldAccessorTable accessorTable = new FieldAccessorTable();

  OpaqueMessage() {
  }

  public abstract OpaqueBuilder<M> newBuilderForType();

  /**
   * Called as Body.newBuilder(body) and the like: a new builder holding the prototype's content.
   */
  public static <M extends OpaqueMessage<M>> OpaqueBuilder<M> newBuilder(M prototype) {
    return prototype.newBuilderForType().mergeFrom(prototype);
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return accessorTable;
  }

  @Override
  public final boolean isInitialized() {
    // No fields are declared, so none is required.
    return true;
  }

  @Override
  public int getSerializedSize() {
    return getUnknownFields().getSerializedSize();
  }

  @Override
  public MessageLite.Builder toBuilder() {
    return newBuilderForType().mergeFrom(this);
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    getUnknownFields().writeTo(output);
  }
}
