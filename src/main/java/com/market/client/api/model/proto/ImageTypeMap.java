package com.market.client.api.model.proto;

import com.google.protobuf.Internal;

/**
 * Finds an ImageType by its number. ImageType holds a single instance of it as internalValueMap.
 */
class ImageTypeMap
    implements Internal.EnumLiteMap<ImageType> {
  @Override
  public ImageType findValueByNumber(int number) {
    return ImageType.forNumber(number);
  }
}
