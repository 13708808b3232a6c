/*
 * Stats has no builder class of its own. Each builder is a plain OpaqueBuilder around a new Stats,
 * so the shared default is never edited.
 */
package com.market.client.api.model.proto;

/**
 * Item's field 4, with no declared fields: see OpaqueMessage.
 */
public final class Stats
    extends OpaqueMessage<Stats> {

  Stats() {
  }

  private static final Stats defaultInstance = new Stats();

  public static Stats getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public Stats getDefaultInstanceForType() {
    return defaultInstance;
  }

  @Override
  public OpaqueBuilder<Stats> newBuilderForType() { return new OpaqueBuilder<Stats>(new Stats()); }
}
