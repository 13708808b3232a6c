/*
 * Label reuses the generic OpaqueBuilder rather than a named builder. Each builder holds a new
 * Label, so the shared default stays empty.
 */
package com.market.client.api.model.proto;

/**
 * Item's field 13, with no declared fields: see OpaqueMessage.
 */
public final class Label
    extends OpaqueMessage<Label> {

  Label() {
  }

  private static final Label defaultInstance = new Label();

  public static Label getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public Label getDefaultInstanceForType() {
    return defaultInstance;
  }

  @Override
  public OpaqueBuilder<Label> newBuilderForType() { return new OpaqueBuilder<Label>(new Label()); }
}
