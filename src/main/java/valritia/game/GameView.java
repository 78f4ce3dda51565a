/*
 * Surface view that owns the render thread, an off-screen 854x480 buffer and a stack of scenes.
 * Scene calls only record a pending scene. drawFrame applies that scene on the next frame, runs
 * its exit and enter hooks, draws the current scene into the buffer and scales the buffer onto the
 * screen canvas. setupBuffer must run before a scene is drawn, because drawFrame uses the buffer
 * canvas and the rectangles it prepares. Touch positions are mapped into buffer space before
 * dispatch. Popping the last scene clears touch, actions and cached images and finishes the
 * activity.
 */
package valritia.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Iterator;
import java.util.Vector;

import valritia.resource.AssetSource;
import valritia.resource.Engine;
import valritia.resource.GameSurface;
import valritia.resource.RenderThread;
import valritia.resource.ResourceSource;
import valritia.yk.action.ActionManager;
import valritia.yk.action.Scheduler;
import valritia.yk.animation.CenteredSprite;
import touch.TouchDispatcher;
import transition.Transition;
import valritia.yk.type.IntSize;
import valritia.yk.type.YKPointF;

public final class GameView extends GameSurface implements
		SurfaceHolder.Callback {
	Activity activity;
	/**
	 * Iterated in onPause and onResume, but nothing is added to it here.
	 */
	private Vector listeners;

	private Bitmap buffer;
	private Rect srcRect = new Rect(), dstRect = new Rect();

	private Canvas bufferCanvas;

	/**
	 * Holds every pushed scene. Only its top element becomes the pending scene after a pop.
	 */
	private Vector sceneStack;
	private CenteredSprite currentScene, pendingScene;

	/**
	 * Screen pixels per buffer pixel, set by setupBuffer and used to draw and to map touches.
	 */
	private float scale;

	private RenderThread engineThread;

	/**
	 * Refers to the most recently constructed view.
	 */
	private static GameView instance;

	private YKPointF touchPoint = new YKPointF();

	private boolean paused;

	private int screenWidth, screenHeight;

	private Paint paint;

	/**
	 * Holds the physical display size until setupBuffer replaces it with the 854x480 buffer size.
	 */
	private IntSize screenSize;

	public GameView(Context context) {
		this(context, new AssetSource(context));
	}

	private GameView(Context context, ResourceSource source) {

		super(context);

		instance = this;

		activity = (Activity) context;

		listeners = new Vector();

		sceneStack = new Vector();

		engineThread = new RenderThread(this);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		screenSize = new IntSize(screenWidth, screenHeight);

		SurfaceHolder holder = getHolder();

		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);

		setFocusable(true);
		setFocusableInTouchMode(true);

		// The render thread is started before Engine.init runs, at the end of construction.
		engineThread.start();

		paused = false;

		Engine.init(context, source);
	}

	public static GameView getInstance() {
		return instance;
	}

	/**
	 * Returns false when posting throws, for example when getHandler returns null because the view
	 * has no handler yet.
	 */
	private boolean postFinish() {
		boolean result = false;

		try {
			getHandler().post(new FinishTask(this));
			result = true;
		} catch (Exception ex) {
		}

		return result;
	}

	// Renders into a fixed 854x480 buffer that is scaled and centred on screen
	public final void setupBuffer() {
		// An existing buffer of the right size is reused, so repeated calls keep the same bitmap.
		if (buffer == null)
			buffer = Bitmap.createBitmap(854, 480,
					Bitmap.Config.ARGB_8888);

		if (buffer.getWidth() != 854 || buffer.getHeight() != 480) {
			buffer.recycle();
			buffer = Bitmap.createBitmap(854, 480,
					Bitmap.Config.ARGB_8888);
		}

		paint = new Paint(Paint.DITHER_FLAG);
		paint.setAntiAlias(true);

		screenSize = new IntSize(854, 480);

		bufferCanvas = new Canvas();
		bufferCanvas.setBitmap(buffer);
		bufferCanvas.drawColor(Color.BLACK);
		bufferCanvas.setDrawFilter(Engine.drawFilter);

		srcRect.set(0, 0, 854, 480);

		Engine.setScreenSize();
		Engine.resetScale();

		// The smaller axis ratio keeps the aspect ratio. For a 1708x1200 screen, scale is min(2,
		// 2.5) = 2, so dstRect becomes 1708x960 at left 0, top (1200-960)/2 = 120, which is
		// (0,120,1708,1080).
		scale = Math.min(screenWidth * 1.0f / 854.0f, screenHeight * 1.0f
				/ 480.0f);
		dstRect.set(0, 0, (int) Math.ceil(854.0f * scale), (int) Math
				.ceil(scale * 480.0f));
		dstRect.left = (screenWidth - dstRect.right) / 2;
		dstRect.top = (screenHeight - dstRect.bottom) / 2;

		dstRect.right += dstRect.left;
		dstRect.bottom += dstRect.top;
	}

	@Override
	protected final void updateFrame(long elapsedTime) {
		// Elapsed time is divided by 1000 before it reaches the scheduler. While paused, no update
		// runs.
		if (!paused)
			Scheduler.getInstance().update(elapsedTime / 1000.0f);
	}

	@Override
	protected final void drawFrame(Canvas canvas) {
		// The swap happens here on the drawing path, so calls from elsewhere only take effect at
		// the next frame.
		if (pendingScene != null) {
			boolean fromTransition = currentScene instanceof Transition, toTransition = pendingScene instanceof Transition;

			// When the incoming scene is a Transition, the outgoing scene gets no onExit.
			if (currentScene != null && !toTransition)
				currentScene.onExit();

			currentScene = pendingScene;

			pendingScene = null;

			// When leaving a Transition, the new scene gets neither onEnter nor update.
			if (!fromTransition) {
				currentScene.onEnter();
				currentScene.update();
			}
		}

		// Black fills the letterbox bars around dstRect.
		canvas.drawColor(Color.BLACK);

		if (currentScene != null) {
			bufferCanvas.setDrawFilter(Engine.drawFilter);
			currentScene.draw(bufferCanvas);

			canvas.drawBitmap(buffer, srcRect, dstRect, paint);
		}
	}

	/**
	 * This needs at least one scene on the stack, because index size - 1 is -1 on an empty stack
	 * and the set throws.
	 */
	public final void replaceScene(CenteredSprite scene) {
		sceneStack.set(sceneStack.size() - 1, scene);
		pendingScene = scene;
	}

	public final void pushScene(CenteredSprite scene) {
		sceneStack.add(scene);
		pendingScene = scene;
	}

	/**
	 * Throws on an empty stack. Otherwise the new top becomes pending for the next frame.
	 */
	public final void popScene() {
		sceneStack.remove(sceneStack.size() - 1);

		int count = sceneStack.size();

		// The last scene was removed, so the whole game is torn down and finishing the activity is
		// posted.
		if (count == 0) {
			sceneStack.clear();
			if (currentScene != null) {
				currentScene.onExit();
				currentScene.detachAll();
			}
			currentScene = pendingScene = null;

			TouchDispatcher.getInstance().clear();
			postFinish();

			ActionManager.getInstance().clearAll();
			ImageCache.clearAll();
		} else
			pendingScene = (CenteredSprite) sceneStack.get(count - 1);
	}

	public final void onPause() {
		Iterator iterator = listeners.iterator();

		while (iterator.hasNext()) {
			iterator.next();
		}

		// The thread is paused after the listeners are iterated. onResume wakes the thread before
		// it iterates them.
		if (engineThread != null)
			engineThread.pause();
	}

	public final void onResume() {
		if (engineThread != null) {
			engineThread.wake();
			engineThread.resumeRendering();
		}

		Iterator iterator = listeners.iterator();

		while (iterator.hasNext()) {
			iterator.next();
		}
	}

	public final IntSize getScreenSize() {
		return screenSize;
	}

	public final Activity getActivity() {
		return activity;
	}

	public final CenteredSprite getCurrentScene() {
		return currentScene;
	}

	public final void onDestroy() {
		if (engineThread != null)
			engineThread.quit();
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return TouchDispatcher.getInstance().dispatchKey(keyCode);
	}

	/**
	 * Maps screen coordinates into buffer space before dispatch. The letterbox offset is in screen
	 * pixels, so it is subtracted first, then the result is divided by the scale.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// touchPoint is a single shared object, so the lock keeps concurrent events from mixing
		// their coordinates. With the 1708x1200 example, a touch at (100,220) becomes ((100-0)/2,
		// (220-120)/2), which is (50,50).
		synchronized (touchPoint) {
			touchPoint.set(event.getX(), event.getY());
			touchPoint.x -= dstRect.left;
			touchPoint.y -= dstRect.top;
			touchPoint.x /= scale;
			touchPoint.y /= scale;
			event.setLocation(touchPoint.x, touchPoint.y);
			touchPoint.set(event.getX(), event.getY());
		}

		return TouchDispatcher.getInstance().dispatchTouch(event);
	}
}
