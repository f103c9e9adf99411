/*
 * Stand-in for Facebook Audience Network's CacheFlag (an ad service, not here): which media a load
 * caches ahead of showing.
 */
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
