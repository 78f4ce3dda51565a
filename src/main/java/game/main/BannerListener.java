/*
 * Receives MoPub banner ad events for a MoPubView on behalf of MainActivity; each of the five
 * callbacks (click, collapse, expand, failure, load) has an empty body, so no banner event causes
 * any action here.
 */
package game.main;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

final class BannerListener implements MoPubView.BannerAdListener {
    /**
     * Set once from the constructor argument; none of the callbacks shown here read it.
     */
    final MainActivity activity;

    BannerListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBannerClicked(final MoPubView moPubView) {
    }

    @Override
    public final void onBannerCollapsed(final MoPubView moPubView) {
    }

    @Override
    public final void onBannerExpanded(final MoPubView moPubView) {
    }

    @Override
    public final void onBannerFailed(final MoPubView moPubView,
            final MoPubErrorCode moPubErrorCode) {
    }

    @Override
    public final void onBannerLoaded(final MoPubView moPubView) {
    }
}
