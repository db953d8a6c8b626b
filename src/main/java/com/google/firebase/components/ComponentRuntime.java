package com.google.firebase.components;

/** The container that holds every component of the app. */
public final class ComponentRuntime {}
