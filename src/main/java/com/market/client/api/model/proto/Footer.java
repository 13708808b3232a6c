/*
 * Keeps one shared, empty Footer as the default instance and gives out FooterBuilder for new ones.
 * Its wire form is its unknown fields alone.
 */
package com.market.client.api.model.proto;

/**
 * ImageAsset's metadata (field 14), with no declared fields: see OpaqueMessage.
 */
public final class Footer
    extends OpaqueMessage<Footer> {

  Footer() {
  }

  private static final Footer defaultInstance = new Footer();

  public static Footer getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public Footer getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static FooterBuilder newBuilder() { return new FooterBuilder(); }
  @Override
  public FooterBuilder newBuilderForType() { return newBuilder(); }
}
