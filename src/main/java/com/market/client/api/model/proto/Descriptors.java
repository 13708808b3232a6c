/*
 * Creates the image messages' descriptors and accessor tables once, as package-visible static
 * finals that those messages return. getDescriptor and forceInit have empty bodies, so calling
 * either one does nothing except trigger that one-time creation.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage.FieldAccessorTable;

/**
 * Descriptor holder for ImageAsset, ImageBlob, ImageCollection and ImageInfo. The descriptors and
 * accessor tables are made when this class loads; the messages only return them, and nothing reads
 * them.
 */
public final class Descriptors {

  private Descriptors() {}

  static final Descriptor imageAssetDescriptor = new Descriptor();
  static final FieldAccessorTable imageAssetAccessorTable = new FieldAccessorTable();
  static final Descriptor imageBlobDescriptor = new Descriptor();
  static final FieldAccessorTable imageBlobAccessorTable = new FieldAccessorTable();
  static final Descriptor imageCollectionDescriptor = new Descriptor();
  static final FieldAccessorTable imageCollectionAccessorTable = new FieldAccessorTable();
  static final Descriptor imageInfoDescriptor = new Descriptor();
  static final FieldAccessorTable imageInfoAccessorTable = new FieldAccessorTable();

  /**
   * Calling it loads this class, and with it the fields above.
   */
  public static void getDescriptor() {}

  /**
   * Same effect as getDescriptor: its empty body only makes the class load.
   */
  public static void forceInit() {}
}
