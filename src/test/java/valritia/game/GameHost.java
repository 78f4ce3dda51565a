package valritia.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import game.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import touch.TouchDispatcher;
import valritia.yk.action.ActionManager;
import valritia.yk.animation.SpriteNode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the device's part for the game under Robolectric: Robolectric creates MainActivity, then
 * frames run as RenderThread runs them (updateFrame with the elapsed time, then drawFrame on a
 * bitmap canvas of the display's size), taps and the BACK key go through GameView, and dialogs
 * and toasts are read and answered as a user would.
 */
public final class GameHost {
    /** RenderThread's frame length at 50 frames a second. */
    public static final int FRAME_MS = 1000 / 50;

    public final MainActivity activity;
    public final GameView view;
    public final Bitmap screen;
    private final Canvas canvas;
    private Dialog lastDialog;
    private CharSequence lastToast;

    private GameHost() {
        // A new activity starts with the engine's process-wide state as a fresh process has it.
        for (Class<?> single : new Class<?>[] {valritia.yk.audio.MusicManager.class, sound.SoundManager.class,
                com.quabelia.psgn.PSGN.class}) {
            // clearStatic throws if a class loses this field, so a rename fails every test at
            // once.
            clearStatic(single, "instance");
        }
        TouchDispatcher.getInstance().clear();
        TouchDispatcher.getInstance().setEnabled(true);
        ActionManager.getInstance().clearAll();
        ImageCache.clearAll();
        // Robolectric reports a connected network, so PSGN asks its update host for a new version:
        // the host points it at this machine, where nothing answers.
        com.quabelia.psgn.PSGNConst.PSGN_DL_HOST = "http://localhost:9/";
        // The engine leaves its asset streams open; the host does not report them.
        dalvik.system.CloseGuard.setReporter((message, allocationSite) -> { });
        // The host has no media codecs: every music file is an hour-long track, ready at once (the
        // shadow player's queue grows at each loop of a looping track, so a short one slows it).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // setup() takes the activity through create, start and resume before the view is looked
        // up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = GameView.getInstance();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The bitmap has the display's pixel size, so tap coordinates and drawn pixels share one
        // space.
        screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(screen);
        // RenderThread draws its first frame without an update.
        view.drawFrame(canvas);
        // Runs what the first frame posted, without moving the clock.
        idle(0);
    }

    /**
     * Each call builds a new activity and resets the engine's shared state, so tests do not see
     * each other's.
     */
    public static GameHost start() {
        return new GameHost();
    }

    /**
     * Sets a static field to null by reflection, whatever its access.
     */
    private static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void idle(long ms) {
        // Moves Robolectric's clock on by ms and runs the main looper's tasks due by then.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        noteDialogAndToast();
    }

    /** Runs frames for ms milliseconds of game time. */
    public GameHost run(int ms) {
        // ms is rounded up to whole frames: run(30) runs two 20 ms frames.
        for (int t = 0; t < ms; t += FRAME_MS) {
            // Every frame gets exactly FRAME_MS, so game time never depends on how fast the host
            // runs.
            view.updateFrame(FRAME_MS);
            try {
                view.drawFrame(canvas);
            } catch (Exception e) {
                // RenderThread drops a frame that fails to draw; the host shows why.
                e.printStackTrace();
            }
            // The looper moves on by the same frame length, keeping posted callbacks in step with
            // game time.
            idle(FRAME_MS);
        }
        return this;
    }

    /** A finger down and up at screen pixel x, y. */
    public GameHost tap(float x, float y) {
        // Both events share one down time, as the events of one gesture do. The up comes 50 ms
        // after the down.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.onTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(up);
        // The view is done with the events once onTouchEvent returns, so they go back to the pool.
        down.recycle();
        up.recycle();
        idle(0);
        return this;
    }

    /** A tap on buffer point x, y (0..854, 0..480), wherever the letterbox puts it on screen. */
    public GameHost tapGame(float x, float y) {
        // On a 1000 by 480 screen, scale = min(1.17, 1.0) = 1.0 and left = (1000 - 854) / 2 = 73,
        // so buffer x 100 lands at screen x 173.
        float scale = Math.min(screen.getWidth() / 854f, screen.getHeight() / 480f);
        float left = (screen.getWidth() - (float) Math.ceil(854 * scale)) / 2;
        float top = (screen.getHeight() - (float) Math.ceil(480 * scale)) / 2;
        return tap((int) left + x * scale, (int) top + y * scale);
    }

    public GameHost back() {
        // Only the down event is sent.
        view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        return this;
    }

    /** The dialog on screen, or null. */
    public AlertDialog dialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so isShowing decides. A dialog that is not an
        // AlertDialog counts as none.
        return latest instanceof AlertDialog && latest.isShowing() ? (AlertDialog) latest : null;
    }

    /** Chooses a button or list item of the dialog on screen by its text, as a finger would. */
    public GameHost choose(String text) {
        AlertDialog shown = dialog();
        if (shown == null) {
            throw new IllegalStateException("no dialog to choose \"" + text + "\" in");
        }
        // Only visible buttons count, since AlertDialog hides a button that was given no text.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = shown.getButton(which);
            if (button != null && button.getVisibility() == android.view.View.VISIBLE && text.contentEquals(button.getText())) {
                button.performClick();
                idle(0);
                return this;
            }
        }
        ListView list = shown.getListView();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            // Item names may end in a space, which a command line drops.
            if (text.trim().equals(String.valueOf(list.getItemAtPosition(i)).trim())) {
                // The adapter builds the item's view afresh, so this works whether or not the list
                // has laid out its children.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                idle(0);
                return this;
            }
        }
        throw new IllegalStateException("the dialog has no \"" + text + "\"");
    }

    /** The text of the newest toast, or null. */
    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The scene on screen, unwrapped from its CenteredSprite. */
    public SpriteNode scene() {
        SpriteNode current = view.getCurrentScene();
        // The scene is the current node's first child. A null node, or one with no children, is
        // returned as it is.
        return current == null || current.getChildren().isEmpty() ? current : (SpriteNode) current.getChildren().get(0);
    }

    private void noteDialogAndToast() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Compared by identity, so each new dialog or toast is printed once, however many idles
        // follow.
        if (latest != null && latest != lastDialog && latest.isShowing()) {
            lastDialog = latest;
            System.out.println("[dialog] " + describe((AlertDialog) latest));
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("[toast] " + toast);
        }
    }

    private static String describe(AlertDialog dialog) {
        StringBuilder text = new StringBuilder();
        org.robolectric.shadows.ShadowAlertDialog shadow = shadowOf(dialog);
        text.append(shadow.getTitle()).append(": ").append(shadow.getMessage());
        // getItems is null for a dialog without a list.
        if (dialog.getListView() != null && shadow.getItems() != null) {
            text.append(" items ").append(java.util.Arrays.toString(shadow.getItems()));
        }
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            // A button with empty text is one the dialog does not use.
            if (button != null && button.getText().length() > 0) {
                text.append(" [").append(button.getText()).append(']');
            }
        }
        return text.toString();
    }

    /** Writes the screen to a PNG file. */
    public void save(File png) throws IOException {
        // png must name a parent directory, as getParentFile returns null otherwise.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless; the quality 100 has no effect on it.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
