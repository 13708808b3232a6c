/*
 * Each builder gets a new Body, so the shared default stays empty.
 */
package com.market.client.api.model.proto;

/**
 * Builder for Body. Its content is all unknown fields: see OpaqueBuilder.
 */
public final class BodyBuilder
    extends OpaqueBuilder<Body> {

  BodyBuilder() {
    super(new Body());
  }
}
