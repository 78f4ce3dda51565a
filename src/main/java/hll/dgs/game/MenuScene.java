/*
 * Builds the in-level menu over a LevelScene: a full-screen colour layer, an ItemMenu of four
 * buttons, and the sound and music toggles. The buttons lead to resumeLevel after a short delay,
 * the help dialog, popping the scene, and a restart that opens an UpgradeScene. The banner is
 * shown when the menu is built; the resume, restart and back-confirm paths hide it again. onEnter
 * registers input on every entry and fades the layer in only while the level's initialized flag is
 * set.
 */
package hll.dgs.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import hll.dgs.R;
import hll.dgs.sprite.BackgroundMusicToggle;
import hll.dgs.sprite.PressableSprite;
import hll.dgs.sprite.SoundEffectsToggle;
import valritia.resource.Engine;
import valritia.game.GameView;
import valritia.game.ImageCache;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.animation.ColorRect;
import valritia.yk.node.SensorNode;
import valritia.yk.ui.ItemMenu;

public final class MenuScene extends SensorNode {
    ItemMenu panel;
    ColorRect layer;
    LevelScene game;

    public MenuScene(LevelScene game) {
        // View changes must run on the UI thread, so showing the banner is posted to the main
        // looper instead of done here.
        new Handler(Looper.getMainLooper()).post(new ShowBannerRunnable(this));
        layer = new ColorRect(getWidth(), getHeight());
        layer.setPosition(0, 0);
        addChildKeepState(layer);
        this.game = game;
        panel = new ItemMenu();
        // All four buttons share bitmap 201 as their second image.
        PressableSprite btn = new PressableSprite(ImageCache.getBitmap(195), ImageCache.getBitmap(201));
        btn.setListener(new SequenceStarterListener(this));
        panel.addChild(btn, 1.0f);

        PressableSprite btn2 = new PressableSprite(ImageCache.getBitmap(192), ImageCache.getBitmap(201));
        btn2.setListener(new ShowHelpListener(this));
        panel.addChild(btn2, 1.0f);

        // btn and btn2 are reused, and each sprite is added to panel before its variable is
        // reassigned.
        btn = new PressableSprite(ImageCache.getBitmap(198), ImageCache.getBitmap(201));
        btn.setListener(new ResetGameListener(this));
        panel.addChild(btn, 1.0f);

        btn2 = new PressableSprite(ImageCache.getBitmap(86), ImageCache.getBitmap(201));
        btn2.setListener(new RestartGameListener(this));
        panel.addChild(btn2, 1.0f);

        SoundEffectsToggle effectsToggle = new SoundEffectsToggle();
        effectsToggle.setPosition(Engine.scaleWidth(-295.0f), Engine.scaleHeight(-190.0f));
        BackgroundMusicToggle musicToggle = new BackgroundMusicToggle();
        musicToggle.setPosition(Engine.scaleWidth(-382.0f), Engine.scaleHeight(-193.0f));

        // layoutItems runs before the toggles are added, so only the four buttons are items when
        // it lays out. The setPosition calls above place the toggles.
        panel.layoutItems(Engine.scaleWidth(-20.0f));
        panel.addChildKeepState(effectsToggle);
        panel.addChildKeepState(musicToggle);

        addChild(panel, 100.0f);
    }

    /**
     * Static so ShowHelpListener can call it with no scene. The text comes from string resources,
     * and the Ok button has a null listener, so it only closes the dialog.
     */
    public static void showHelpDialog() {
        AlertDialog alt = new AlertDialog.Builder(GameView.getInstance().getActivity()).create();
        alt.setTitle("Help");
        alt.setMessage(GameView.getInstance().getActivity().getResources().getString(R.string.help));
        alt.setButton("Ok", (DialogInterface.OnClickListener) null);
        alt.show();
    }

    @Override
    public final void onExit() {
        super.onExit();
        // Releases the menu images.
        ImageCache.releaseIds(195, 192, 198, 86, 201);
    }

    /**
     * Returns true after showing the confirmation. OK pops the scene and hides the banner through
     * BackConfirmListener, and Cancel only cancels the dialog.
     */
    @Override
    public final boolean onBackPressed() {
        AlertDialog alt = new AlertDialog.Builder(GameView.getInstance().getActivity()).create();
        alt.setMessage("Are you sure back to menu?");
        alt.setButton(GameView.getInstance().getActivity().getString(android.R.string.ok), new BackConfirmListener(this));
        alt.setButton2(GameView.getInstance().getActivity().getString(android.R.string.cancel), new BackCancelListener(this));
        alt.setTitle("Back to menu");
        alt.show();
        return true;
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        registerInput();

        // RestartGameListener clears initialized, so after a restart the layer is not reset to
        // transparent and faded in.
        if (game.initialized) {
            layer.setAlpha(0);
            layer.bindAction(FadeIn.create(0.5f));
        }
    }
}
