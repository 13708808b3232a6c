/*
 * Tag uses a plain OpaqueBuilder around a new Tag for every builder, so its shared default
 * instance stays empty.
 */
package com.market.client.api.model.proto;

/**
 * Item's id (field 2), with no declared fields: see OpaqueMessage.
 */
public final class Tag
    extends OpaqueMessage<Tag> {

  Tag() {
  }

  private static final Tag defaultInstance = new Tag();

  public static Tag getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public Tag getDefaultInstanceForType() {
    return defaultInstance;
  }

  @Override
  public OpaqueBuilder<Tag> newBuilderForType() { return new OpaqueBuilder<Tag>(new Tag()); }
}
