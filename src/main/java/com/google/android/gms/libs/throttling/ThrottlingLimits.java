package com.google.android.gms.libs.throttling;

/** The limits that a GmsThrottler checks events against. */
public final class ThrottlingLimits {}
