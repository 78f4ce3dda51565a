/*
 * Stand-in for the MoPub ad SDK's error codes (not the real SDK); the game only names the type.
 */
package com.mopub.mobileads;

/**
 * Has no constants, unlike MoPub's.
 */
public enum MoPubErrorCode {
}
