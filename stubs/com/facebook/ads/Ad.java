/*
 * Stand-in for Facebook Audience Network's Ad (an ad service, not here): what every ad format
 * hands to its listener.
 */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
