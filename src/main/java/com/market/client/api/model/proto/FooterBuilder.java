/*
 * Each builder wraps a new Footer, so the default instance stays empty.
 */
package com.market.client.api.model.proto;

/**
 * Builder for Footer. Its content is all unknown fields: see OpaqueBuilder.
 */
public final class FooterBuilder
    extends OpaqueBuilder<Footer> {

  FooterBuilder() {
    super(new Footer());
  }
}
