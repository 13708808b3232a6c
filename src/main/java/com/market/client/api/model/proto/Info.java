/*
 * Info has no builder class of its own. newBuilderForType wraps a new Info in a plain
 * OpaqueBuilder, so the shared default instance is never written into.
 */
package com.market.client.api.model.proto;

/**
 * Item's field 3, with no declared fields: see OpaqueMessage.
 */
public final class Info
    extends OpaqueMessage<Info> {

  Info() {
  }

  private static final Info defaultInstance = new Info();

  public static Info getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public Info getDefaultInstanceForType() {
    return defaultInstance;
  }

  @Override
  public OpaqueBuilder<Info> newBuilderForType() { return new OpaqueBuilder<Info>(new Info()); }
}
