package com.google.firebase.components;

/** The view of the runtime that one component's factory is given. */
public final class RestrictedComponentContainer {
  public final Component<?> component;
  public final ComponentRuntime runtime;

  public RestrictedComponentContainer(Component<?> component, ComponentRuntime runtime) {
    this.component = component;
    this.runtime = runtime;
  }
}
