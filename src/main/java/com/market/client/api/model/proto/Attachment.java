/*
 * Keeps one shared, empty Attachment as the default instance and hands out AttachmentBuilder for
 * new ones. All reading, writing and merging comes from OpaqueMessage.
 */
package com.market.client.api.model.proto;

/**
 * ImageAsset's owner (field 5), with no declared fields: see OpaqueMessage.
 */
public final class Attachment
    extends OpaqueMessage<Attachment> {

  Attachment() {
  }

  private static final Attachment defaultInstance = new Attachment();

  public static Attachment getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public Attachment getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static AttachmentBuilder newBuilder() { return new AttachmentBuilder(); }
  @Override
  public AttachmentBuilder newBuilderForType() { return newBuilder(); }
}
