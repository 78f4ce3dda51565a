/*
 * Overlay with resume and retry buttons, shown for a BonusCardScene and one index. Resume removes
 * this overlay and calls the owner's pickTarget with the stored index. Retry removes it and calls
 * the owner's finishLevel. The background and both button bitmaps are released from the image
 * cache when the overlay exits.
 */
package hll.dgs.game;

import valritia.game.ImageCache;
import valritia.resource.Engine;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.node.SensorNode;
import valritia.yk.ui.ItemMenu;
import hll.dgs.sprite.PressableSprite;

final class PauseMenuScene extends SensorNode {

	BonusCardScene	owner;

	ItemMenu			menuPanel;
	/**
	 * Value handed back to the owner's pickTarget when resume is pressed.
	 */
	int					index;

	public PauseMenuScene(BonusCardScene owner, int index) {
		this.owner = owner;
		this.index = index;
		
		addChildKeepState(BitmapSprite.ofResource(54));

		menuPanel = new ItemMenu();
		
		PressableSprite mResumeButton = new PressableSprite(ImageCache.getBitmap(149), ImageCache.getBitmap(149));
		mResumeButton.setPosition(Engine.scaleWidth(-122), Engine.scaleHeight(37));
		mResumeButton.setListener(new PauseResumeListener(this));
		menuPanel.addChild(mResumeButton, 10.0f);
		
		PressableSprite mRetryButton = new PressableSprite(ImageCache.getBitmap(83), ImageCache.getBitmap(83));
		mRetryButton.setPosition(Engine.scaleWidth(122), Engine.scaleHeight(37));
		mRetryButton.setListener(new PauseRetryListener(this));
		menuPanel.addChild(mRetryButton, 10.0f);
		
		addChild(this.menuPanel, 100.0f);
	}

	@Override
	public void onExit() {
		super.onExit();
		ImageCache.releaseIds(54, 149, 83);
	}

}
