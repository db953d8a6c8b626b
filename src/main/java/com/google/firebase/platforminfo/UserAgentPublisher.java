package com.google.firebase.platforminfo;

/** Tells the user agent under which heart beats are stored. */
public interface UserAgentPublisher {
  String getUserAgent();
}
