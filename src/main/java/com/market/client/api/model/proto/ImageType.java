/*
 * Lists the five image kinds used by ImageInfo's field 3 and maps each one to and from its wire
 * number. forNumber returns null for numbers outside 0 to 4, and ImageInfoBuilder relies on that
 * null to keep such values as unknown fields.
 */
package com.market.client.api.model.proto;

import com.google.protobuf.Internal;

public enum ImageType
    implements Internal.EnumLite {

  /**
   * Each constant's number equals its index. forNumber relies on this, and getNumber() returns the
   * number written for field 3.
   */
  ICON(0, 0),
  SCREENSHOT(1, 1),
  SCREENSHOT_THUMBNAIL(2, 2),
  PROMO_BADGE(3, 3),
  BILING_ICON(4, 4); 
  /**
   * A single ImageTypeMap instance, whose lookup just calls forNumber.
   */
  private static Internal.EnumLiteMap<ImageType>
  internalValueMap = new ImageTypeMap();

  private static final ImageType[]
    allValues = new ImageType[] {
    ICON,
    SCREENSHOT,
    SCREENSHOT_THUMBNAIL,
    PROMO_BADGE,
    BILING_ICON,
  };

  @Override
  public final int getNumber() { return number; }
  public static ImageType forNumber(int value) {
    switch (value) {
      case 0: return ICON;
      case 1: return SCREENSHOT;
      case 2: return SCREENSHOT_THUMBNAIL;
      case 3: return PROMO_BADGE;
      case 4: return BILING_ICON;
      default: return null;
    }
  }

  private final int index;
  private final int number;
  private ImageType(int index, int number) {
    this.index = index;
    this.number = number;
  }


  static {
    Descriptors.getDescriptor();
  }
}
