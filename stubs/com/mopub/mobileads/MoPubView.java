/*
 * Stand-in for the MoPub ad SDK's banner view (not the real SDK): an empty view that serves no
 * ads and reaches no network, so the game runs without an ad service.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public MoPubView(Context context) {
        super(context);
    }

    /**
     * Ignores the id, which MoPub uses to request ads.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /** No ad is ever served. */
    public void loadAd() {
    }

    /** No ad is ever served, so the listener is never called. */
    public void setBannerAdListener(BannerAdListener listener) {
    }

    public void destroy() {
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
        void onBannerClicked(MoPubView banner);
        void onBannerExpanded(MoPubView banner);
        void onBannerCollapsed(MoPubView banner);
    }
}
