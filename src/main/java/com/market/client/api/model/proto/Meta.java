/*
 * Keeps one shared, empty Meta as the default instance and gives out MetaBuilder for new ones.
 * OpaqueMessage supplies everything else.
 */
package com.market.client.api.model.proto;

/**
 * ImageAsset's extra (field 21), with no declared fields: see OpaqueMessage.
 */
public final class Meta
    extends OpaqueMessage<Meta> {

  Meta() {
  }

  private static final Meta defaultInstance = new Meta();

  public static Meta getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public Meta getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static MetaBuilder newBuilder() { return new MetaBuilder(); }
  @Override
  public MetaBuilder newBuilderForType() { return newBuilder(); }
}
