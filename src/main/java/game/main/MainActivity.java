/*
 * Hosts the game: onCreate builds the GameView with a StageScene, fills the shared shop list,
 * configures and starts the PSGN billing SDK, and lays a MoPub banner over the game view before
 * loading an interstitial. Window focus, not onPause/onResume, pauses and resumes the game view,
 * music and sound; onPause/onResume only report the session to TCAgent. The static instance and
 * shopItems are read by the billing tasks and scenes, so they must be set before those run.
 */
package game.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.quabelia.psgn.PSGN;
import com.quabelia.psgn.PSGNConst;
import com.quabelia.psgn.PSGNTrackingActivity;
import com.tendcloud.tenddata.TCAgent;

import hll.dgs.game.StageScene;

import valritia.resource.Engine;
import valritia.game.GameView;
import valritia.yk.animation.CenteredSprite;
import valritia.yk.audio.MusicManager;
import sound.SoundManager;

public class MainActivity extends PSGNTrackingActivity {

    /**
     * Set at the start of onCreate, before the MoPub views are built from it; AdShowTask reads it
     * to reach bannerContainer.
     */
    public static MainActivity instance;
    public MoPubView bannerAd;
    public LinearLayout bannerContainer;
    public LinearLayout bannerInner;
    public FrameLayout rootLayout;
    /**
     * Filled in onCreate; the billing tasks look item names up in it by the PSGN item id.
     */
    public static ItemList shopItems;
    public LinearLayout.LayoutParams bannerParams;
    public MoPubInterstitial interstitialAd;
    private GameView gameView;

    static {
        MainActivity.shopItems = new ItemList();
    }

    public MainActivity() {
        super();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.instance = this;
        this.gameView = new GameView(this);
        this.gameView.setupBuffer();
        final CenteredSprite gameContent = CenteredSprite.createOn(new StageScene());
        this.gameView.pushScene(gameContent);

        // Each id here (1821, 1822, 1823 for diamonds, 1789, 1819, 1820 for gold) is the PSGN item
        // id that PurchaseSuccessTask switches on to credit 50/120/200 gems or 5000/10000/15000
        // money.
        shopItems.add("Get 50 Diamond! ", 2.99, 1821);
        shopItems.add("Get 120 Diamond! ", 4.99, 1822);
        shopItems.add("Get 200 Diamond!", 6.99, 1823);
        shopItems.add("Get 5000 Gold!", 1.99, 1789);
        shopItems.add("Get 10000 Gold! ", 3.99, 1819);
        shopItems.add("Get 15000 Gold! ", 5.99, 1820);

        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", "QuabeLia");
        PSGN.setProperty("GXDEBUG", "1", this);
        PSGN.setProperty(PSGNConst.PROPERTY_SECRET_KEY, "YOUR_PSGN_SECRET_KEY", this);
        // The billing handler and properties are set before PSGN.init below, which receives the
        // icon handler.
        PSGN.setBilling(new BillingHandler());
        // Gravity flags are passed as the decimal text of their OR'd int value, placing the icon
        // at the right edge, centred vertically.
        PSGN.setProperty(PSGNConst.PROPERTY_ICON_GRAVITY, String.valueOf(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.RIGHT), this);
        PSGN.setProperty(PSGNConst.PROPERTY_ICON, PSGNConst.PROPERTY_VALUE_ICON_SHOW, this);
        PSGN.doAction(PSGNConst.PSGN_SHOW_ICON);
        PSGN.setUserChangeHandler(new UserUpdateHandler(this));
        PSGN.setDialogClosedHandler(new DialogCloseHandler(this));
        PSGN.setDialogOpenedHandler(new DialogOpenHandler(this));
        PSGN.init(this, new IconHandler(this));
        PSGN.doAction(PSGNConst.PSGN_SHOW_ICON);
        this.bannerAd = new MoPubView(MainActivity.instance);
        this.bannerAd.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        this.bannerAd.loadAd();
        this.bannerContainer = new LinearLayout(this);
        this.bannerInner = new LinearLayout(this);
        this.rootLayout = new FrameLayout(this);
        // The game view is added first and bannerContainer last, so the FrameLayout draws the
        // banner over the game.
        this.rootLayout.addView(this.gameView);
        this.bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.setContentView(this.rootLayout);
        this.bannerInner.addView(this.bannerAd);
        // Gravity.TOP here and Gravity.CENTER_HORIZONTAL below put the banner at
        // the top centre.
        this.bannerInner.setGravity(android.view.Gravity.TOP);
        this.bannerContainer.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        this.bannerContainer.addView(this.bannerInner, this.bannerParams);
        this.rootLayout.addView(this.bannerContainer);
        this.bannerAd.setBannerAdListener(new BannerListener(this));
        this.interstitialAd = new MoPubInterstitial(MainActivity.instance, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        this.interstitialAd.setInterstitialAdListener(new InterstitialListener(this));
        this.interstitialAd.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.gameView != null) {
            this.gameView.onDestroy();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        this.bannerAd.destroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Every key is reported as not handled and Activity's default onKeyDown is not called.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // TCAgent session tracking follows the activity lifecycle; pausing the game itself is done
        // in onWindowFocusChanged.
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // MusicManager is used only once Engine.resourceSource is set, so a focus change
            // before resources exist skips music.
            if (Engine.resourceSource != null) {
                MusicManager.getInstance().playPending();
            }
            SoundManager.getInstance().resumeAll();
            if (this.gameView != null) {
                this.gameView.onResume();
            }
        } else {
            // On focus loss the game view pauses first, then music and sound, the reverse of the
            // resume order.
            if (this.gameView != null) {
                this.gameView.onPause();
            }
            if (Engine.resourceSource != null) {
                MusicManager.getInstance().pauseAll();
            }
            SoundManager.getInstance().pauseAll();
        }
    }
}
