package com.facebook.ads;

/** Stand-in for the ad service's ad type, which is not served here: an ad handed to its listener. */
public interface Ad {
}
