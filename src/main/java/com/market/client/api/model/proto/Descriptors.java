package com.market.client.api.model.proto;

import com.google.a.bf;
import com.google.a.ck;

/**
 * Descriptor holder for ImageAsset, ImageBlob, ImageCollection and ImageInfo. The descriptors and
 * accessor tables are made when this class loads; the messages only return them, and nothing reads
 * them.
 */
public final class Descriptors {

  private Descriptors() {}

  static final bf imageAssetDescriptor = new bf();
  static final ck imageAssetAccessorTable = new ck();
  static final bf imageBlobDescriptor = new bf();
  static final ck imageBlobAccessorTable = new ck();
  static final bf imageCollectionDescriptor = new bf();
  static final ck imageCollectionAccessorTable = new ck();
  static final bf imageInfoDescriptor = new bf();
  static final ck imageInfoAccessorTable = new ck();

  /**
   * Calling it loads this class, and with it the fields above.
   */
  public static void getDescriptor() {}

  public static void forceInit() {}
}
