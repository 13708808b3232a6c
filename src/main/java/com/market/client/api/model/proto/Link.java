/*
 * Link uses the generic OpaqueBuilder wrapped around a new Link, so building never touches the
 * shared default instance.
 */
package com.market.client.api.model.proto;

/**
 * Item's field 20, with no declared fields: see OpaqueMessage.
 */
public final class Link
    extends OpaqueMessage<Link> {

  Link() {
  }

  private static final Link defaultInstance = new Link();

  public static Link getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public Link getDefaultInstanceForType() {
    return defaultInstance;
  }

  @Override
  public OpaqueBuilder<Link> newBuilderForType() { return new OpaqueBuilder<Link>(new Link()); }
}
