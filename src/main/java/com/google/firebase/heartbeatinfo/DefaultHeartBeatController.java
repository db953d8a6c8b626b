package com.google.firebase.heartbeatinfo;

import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

/** Records and collects heart beats (see a) in storage a, under the user agent that c gives. */
public final class DefaultHeartBeatController {
  public final Provider<HeartBeatInfoStorage> a;
  public final Provider<UserAgentPublisher> c;

  public DefaultHeartBeatController(Provider<HeartBeatInfoStorage> storage,
      Provider<UserAgentPublisher> userAgentPublisher) {
    this.a = storage;
    this.c = userAgentPublisher;
  }
}
