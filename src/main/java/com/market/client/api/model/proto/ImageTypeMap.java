package com.market.client.api.model.proto;

import com.google.a.cu;

/**
 * Has no members. ImageType holds a single instance of it as internalValueMap.
 */
class ImageTypeMap
    implements cu {
}
