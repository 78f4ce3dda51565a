/*
 * Stand-in for the MoPub ad SDK's full-screen ad (not the real SDK): it never loads an ad, so it
 * is never ready and shows nothing.
 */
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {
    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    /** No ad is ever loaded, so the listener is never called. */
    public void setInterstitialAdListener(InterstitialAdListener listener) {
    }

    public void load() {
    }

    /**
     * Always false here; in MoPub this turns true once an ad has loaded.
     */
    public boolean isReady() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);
        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
        void onInterstitialShown(MoPubInterstitial interstitial);
        void onInterstitialClicked(MoPubInterstitial interstitial);
        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
