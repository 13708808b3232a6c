/*
 * Keeps one shared, empty Body as the default instance and gives out BodyBuilder for new ones.
 * OpaqueMessage supplies sizing, writing and copying.
 */
package com.market.client.api.model.proto;

/**
 * ImageAsset's key (field 4), with no declared fields: see OpaqueMessage.
 */
public final class Body
    extends OpaqueMessage<Body> {

  Body() {
  }

  private static final Body defaultInstance = new Body();

  public static Body getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public Body getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static BodyBuilder newBuilder() { return new BodyBuilder(); }
  @Override
  public BodyBuilder newBuilderForType() { return newBuilder(); }
}
