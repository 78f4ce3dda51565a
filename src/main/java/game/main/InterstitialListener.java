/*
 * Receives MoPub interstitial events (click, dismiss, failure, load, show) on behalf of
 * MainActivity. Every callback has an empty body, so none of these events triggers any action
 * here.
 */
package game.main;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

final class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    /**
     * Set once from the constructor argument; none of the callbacks shown here read it.
     */
    final MainActivity activity;

    InterstitialListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInterstitialClicked(
            final MoPubInterstitial moPubInterstitial) {
    }

    @Override
    public final void onInterstitialDismissed(
            final MoPubInterstitial moPubInterstitial) {
    }

    @Override
    public final void onInterstitialFailed(
            final MoPubInterstitial moPubInterstitial,
            final MoPubErrorCode moPubErrorCode) {
    }

    @Override
    public final void onInterstitialLoaded(
            final MoPubInterstitial moPubInterstitial) {
    }

    @Override
    public final void onInterstitialShown(
            final MoPubInterstitial moPubInterstitial) {
    }
}
