/*
 * Holds one user agent with the list of its collected dates; the constructor keeps the given list
 * itself rather than a copy.
 */
package com.google.firebase.heartbeatinfo;

import java.util.List;

/** One user agent's stored heart beats. */
public final class HeartBeatResult {
  private final String userAgent;
  private final List<String> usedDates;

  public HeartBeatResult(String userAgent, List<String> usedDates) {
    this.userAgent = userAgent;
    this.usedDates = usedDates;
  }

  public String getUserAgent() {
    return userAgent;
  }

  public List<String> getUsedDates() {
    return usedDates;
  }
}
