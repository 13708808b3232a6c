/*
 * Each builder wraps a new Meta, leaving the default instance empty.
 */
package com.market.client.api.model.proto;

/**
 * Builder for Meta. Its content is all unknown fields: see OpaqueBuilder.
 */
public final class MetaBuilder
    extends OpaqueBuilder<Meta> {

  MetaBuilder() {
    super(new Meta());
  }
}
