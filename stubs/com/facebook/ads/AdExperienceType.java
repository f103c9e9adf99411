/*
 * Stand-in for Facebook Audience Network's AdExperienceType (an ad service, not here): the kind of
 * experience a rewarded ad is served as.
 */
package com.facebook.ads;

public enum AdExperienceType {
    AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL
}
