package com.google.firebase.components;

/** A component: the factory that builds its instances. */
public final class Component<T> {
  private final ComponentFactory<T> factory;

  public Component(ComponentFactory<T> factory) {
    this.factory = factory;
  }

  public ComponentFactory<T> getFactory() {
    return factory;
  }
}
