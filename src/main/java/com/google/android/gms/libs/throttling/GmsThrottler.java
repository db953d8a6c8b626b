package com.google.android.gms.libs.throttling;

/** Throttle interface to implement. */
public interface GmsThrottler {
    /**
     * Checks if an event should be allowed.
     * @param eventData The event value checked against the limits.
     * @param limits Limits governing event allowance.
     * @return True if allowance is granted, false otherwise.
     */
    boolean tryAcquire(long eventData, ThrottlingLimits limits);

    /**
     * Takes an event value of the same kind that tryAcquire checks against the limits.
     */
    void release(long eventData);
}
