/*
 * Every builder starts from a new Attachment, never the shared default instance.
 */
package com.market.client.api.model.proto;

/**
 * Builder for Attachment. Its content is all unknown fields: see OpaqueBuilder.
 */
public final class AttachmentBuilder
    extends OpaqueBuilder<Attachment> {

  AttachmentBuilder() {
    super(new Attachment());
  }
}
