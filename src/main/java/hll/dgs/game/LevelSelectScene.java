/*
 * Runs the level-select screen for one zone. The constructor slides two backdrop animation groups
 * apart to reveal a clipped panel. onEnter loads saved progress and builds ten level buttons in
 * two rows of five, plus a back button and an optional next-zone button. A horizontal swipe moves
 * the level panel between two pages and changes which buttons are enabled. Menu input starts off,
 * and the only call here that turns it on is in RightSlideAction. resetPanels plays the closing
 * animation before the back and next-zone listeners change scenes.
 */
package hll.dgs.game;

import android.view.MotionEvent;

import java.util.Vector;

import game.main.ClipRevealEffect;
import game.main.ClipShrinkEffect;
import game.main.ClipSprite;
import game.main.GameData;
import hll.dgs.sprite.PressableSprite;
import valritia.game.ImageCache;
import valritia.resource.Engine;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.MoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationData;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.FrameAction;
import valritia.yk.node.SensorNode;
import valritia.yk.ui.ItemMenu;

public final class LevelSelectScene extends SensorNode {

	/**
	 * Reloaded in each onEnter. Its rankLock row for the zone decides which level buttons are
	 * enabled.
	 */
	GameData		progress;
	ItemMenu		controlPanel;

	/**
	 * Page state. onEnter sets the first page, where isPanelClosed is true, and each swipe branch
	 * in onUp flips both flags together.
	 */
	private boolean	isPanelOpen;
	private boolean	isPanelClosed;

	/**
	 * Zone index. It selects the row of progress.rankLock and progress.zoneCleared used here.
	 */
	byte			zone;
	ClipSprite		scrollPanel;

	/**
	 * The ten level buttons in index order; onUp reads them by index 0-9.
	 */
	Vector			levelButtons;

	/**
	 * One icon per level button; its length sets how many buttons onEnter builds.
	 */
	short[]			spriteIds;

	AnimationData	backdrop;
	AnimationNode	leftButtonGroup;
	AnimationNode	rightButtonGroup;
	ItemMenu		levelPanel;

	float			touchStartX			= 0f;
	float			swipeDeltaX			= 0f;	// 滑动偏移量

	public LevelSelectScene(byte zone) {
		// Centres the scene so that child positions are offsets from the middle of the screen.
		setPosition(getWidth() / 2.0f, getHeight() / 2.0f);
		this.zone = zone;

		backdrop = AnimationData.getInstance((short) 476);

		addChildKeepState(BitmapSprite.ofResource(174));

		levelButtons = new Vector();
		spriteIds = new short[] { 177, 178, 179, 180, 181, 182, 183, 184, 185,
				186, };

		BitmapSprite desk = BitmapSprite.ofResource(187);
		scrollPanel = new ClipSprite(desk);
		addChildKeepState(scrollPanel);
		// Reveals the panel; resetPanels undoes this with ClipShrinkEffect.
		scrollPanel.bindAction(new ClipRevealEffect());

		leftButtonGroup = new AnimationNode(backdrop);
		leftButtonGroup.play(4, 0);
		leftButtonGroup.setPosition(Engine.scaleWidth(-54),
				Engine.scaleHeight(-9));
		// The frame update is tagged 10 so that the slide's callback can stop it when the move
		// ends.
		leftButtonGroup.scheduleUpdateWithTag(
				FrameAction.create(3, -1), 10);
		// Slides out to x = -305 in 0.2 s. The callback then stops the action tagged 10.
		leftButtonGroup.bindAction(Sequence.create(MoveTo.create(0.2f,
				Engine.scaleWidth(-305), Engine.scaleHeight(-18)),
				CallbackAction.create(new LeftSlideAction(this))));
		addChildKeepState(leftButtonGroup);

		rightButtonGroup = new AnimationNode(backdrop);
		rightButtonGroup.play(3, 0);
		rightButtonGroup.setPosition(Engine.scaleWidth(55),
				Engine.scaleHeight(-15));
		rightButtonGroup.scheduleUpdateWithTag(FrameAction.create(
				4, -1), 10);
		// Unlike the left group's callback, RightSlideAction also enables panel input, so the
		// buttons respond only after this 0.2 s slide.
		rightButtonGroup.bindAction(Sequence.create(MoveTo.create(0.2f,
				Engine.scaleWidth(305), Engine.scaleHeight(-13)),
				CallbackAction.create(new RightSlideAction(this))));
		addChildKeepState(rightButtonGroup);
	}

	@Override
	public boolean onDown(MotionEvent event) {
		touchStartX = event.getX();
		return true;
	}

	@Override
	public void onExit() {
		super.onExit();
		// Clears the whole image cache, not only this scene's ids, then releases the backdrop
		// animation.
		ImageCache.clearAll();
		backdrop.release();
	}

	@Override
	public boolean onMove(MotionEvent event) {
		swipeDeltaX = event.getX() - touchStartX;
		return true;
	}

	@Override
	public boolean onUp(MotionEvent event) {
		// A swipe more than 15 scaled units to the left, made on the first page, moves the panel
		// to x = -250 after 0.1 s. It then disables buttons 0, 1, 5 and 6 and enables 3, 4, 8 and
		// 9 as far as rankLock allows. Buttons 2 and 7 keep their state on both pages. Example:
		// swipeDeltaX of -40 with the panel closed takes this branch.
		if (swipeDeltaX < -Engine.scaleWidth(15) && isPanelClosed) {

			levelPanel.bindAction(Sequence.create(Delay.create(0.1f), MoveTo
					.create(0.5f, Engine.scaleWidth(-250), 0)));
			isPanelClosed = false;
			isPanelOpen = true;
			((PressableSprite) levelButtons.get(0)).setEnabled(false);
			((PressableSprite) levelButtons.get(1)).setEnabled(false);
			((PressableSprite) levelButtons.get(5)).setEnabled(false);
			((PressableSprite) levelButtons.get(6)).setEnabled(false);

			((PressableSprite) levelButtons.get(3))
					.setEnabled(progress.rankLock[zone][3]);
			((PressableSprite) levelButtons.get(4))
					.setEnabled(progress.rankLock[zone][4]);
			((PressableSprite) levelButtons.get(8))
					.setEnabled(progress.rankLock[zone][8]);
			((PressableSprite) levelButtons.get(9))
					.setEnabled(progress.rankLock[zone][9]);

		}
		else if (swipeDeltaX > Engine.scaleWidth(15) && isPanelOpen) {
			// A swipe to the right on the second page moves the panel back to x 0 and reverses the
			// enabling. Button 0 is enabled here whatever its rankLock value.
			levelPanel.bindAction(Sequence.create(Delay.create(0.1f), MoveTo
					.create(0.5f, 0, 0)));
			isPanelClosed = true;
			isPanelOpen = false;

			((PressableSprite) levelButtons.get(0)).setEnabled(true);
			((PressableSprite) levelButtons.get(1))
					.setEnabled(progress.rankLock[zone][1]);
			((PressableSprite) levelButtons.get(5))
					.setEnabled(progress.rankLock[zone][5]);
			((PressableSprite) levelButtons.get(6))
					.setEnabled(progress.rankLock[zone][6]);

			((PressableSprite) levelButtons.get(3)).setEnabled(false);
			((PressableSprite) levelButtons.get(4)).setEnabled(false);
			((PressableSprite) levelButtons.get(8)).setEnabled(false);
			((PressableSprite) levelButtons.get(9)).setEnabled(false);
		}

		return super.onUp(event);
	}

	@Override
	public void onEnter() {
		super.onEnter();

		// Every entry starts on the first page.
		isPanelClosed = true;
		isPanelOpen = false;

		registerInput();

		progress = GameData.loadInstance();

		levelPanel = new ItemMenu();
		controlPanel = new ItemMenu();

		// Example: i = 7 lands in the second row, column 2, at x = -184 + 2·150 = 116 and y = 80,
		// both scaled. After the loop, second-page buttons 3, 4, 8 and 9 are disabled even when
		// unlocked.
		for (int i = 0; i < spriteIds.length; i++) {

			PressableSprite sprite = new PressableSprite(ImageCache.getBitmap(
					200), ImageCache.getBitmap(200));
			sprite.setPosition(
					Engine.scaleWidth(-184)
							+ (i <= 4 ? i * Engine.scaleWidth(150)
									: (i - 5) * Engine.scaleWidth(150)),
					i <= 4 ? Engine.scaleHeight(-80) : Engine
							.scaleHeight(80));
			sprite.setListener(new LevelButtonListener(this, i));
			sprite.addChildKeepState(BitmapSprite.ofResource(spriteIds[i]));

			// A locked level gets a lock icon and starts disabled.
			if (!progress.rankLock[zone][i]) {
				BitmapSprite lockIcon = BitmapSprite.ofResource(202);
				lockIcon.setPosition(Engine.scaleWidth(-34),
						Engine.scaleHeight(29));
				sprite.addChild(lockIcon, 1.0f);

				sprite.setEnabled(false);
			}
			levelPanel.addChildKeepState(sprite);

			levelButtons.add(sprite);
		}

		((PressableSprite) levelButtons.get(3)).setEnabled(false);
		((PressableSprite) levelButtons.get(4)).setEnabled(false);
		((PressableSprite) levelButtons.get(8)).setEnabled(false);
		((PressableSprite) levelButtons.get(9)).setEnabled(false);

		PressableSprite backButton = new PressableSprite(ImageCache.getBitmap(
				197), ImageCache.getBitmap(197));
		backButton.setPosition(Engine.scaleWidth(-382),
				Engine.scaleHeight(-192));
		// Back button: resetPanels runs, and MenuReturnAction pops the scene 0.5 s later.
		backButton.setListener(new PanelTapListener(this));
		controlPanel.addChildKeepState(backButton);

		// The next-zone button appears only when this zone's zoneCleared flag is set.
		if (progress.zoneCleared[zone]) {
			PressableSprite nextButton = new PressableSprite(ImageCache.getBitmap(
					194), ImageCache.getBitmap(201));
			nextButton.setPosition(0, Engine.scaleHeight(203));
			nextButton.setListener(new NextLevelTapListener(this));
			controlPanel.addChildKeepState(nextButton);
		}

		// Both menus start transparent with input off, then fade in.
		controlPanel.setAlpha(0);
		levelPanel.setAlpha(0);

		levelPanel.setInputEnabled(false);
		controlPanel.setInputEnabled(false);

		addChildKeepState(controlPanel);

		// The level panel is added to the clipped sprite, so it is clipped while it slides between
		// pages.
		scrollPanel.addChildKeepState(levelPanel);

		levelPanel.bindAction(FadeIn.create(0.1f));
		controlPanel.bindAction(FadeIn.create(0.2f));
	}

	/**
	 * Reverses the opening: turns input off, fades both menus out over 0.15 s, shrinks the clip,
	 * and slides each button group back to its start in 0.2 s. Each slide gets a new tag-10 frame
	 * update, which the reset callbacks stop. Callers wait 0.5 s before changing scenes.
	 */
	public void resetPanels() {
		controlPanel.setInputEnabled(false);
		levelPanel.setInputEnabled(false);
		levelPanel.bindAction(FadeOut.create(0.15f));
		controlPanel.bindAction(FadeOut.create(0.15f));

		scrollPanel.bindAction(new ClipShrinkEffect());

		leftButtonGroup.scheduleUpdateWithTag(
				FrameAction.create(4, -1), 10);
		leftButtonGroup.bindAction(Sequence.create(MoveTo.create(0.2f,
				Engine.scaleWidth(-54), Engine.scaleHeight(-9)),
				CallbackAction.create(new LeftSlideResetAction(this))));

		rightButtonGroup.scheduleUpdateWithTag(FrameAction.create(
				3, -1), 10);
		rightButtonGroup.bindAction(Sequence.create(MoveTo.create(0.2f,
				Engine.scaleWidth(55), Engine.scaleHeight(-15)),
				CallbackAction.create(new RightSlideResetAction(this))));
	}
}
