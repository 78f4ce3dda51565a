/*
 * The constructor builds the whole screen at once: a background, a rootNode holding the sorted
 * achievement sprites, and a menu with a back button. Touch handlers move rootNode sideways:
 * onDown starts a drag, onMove shifts it by each finger step within a fixed limit, and onUp ends
 * the drag.
 */
package hll.dgs.game;

import android.view.MotionEvent;

import java.util.Arrays;

import valritia.game.GameView;
import valritia.game.ImageCache;
import valritia.resource.Engine;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.SpriteNode;
import valritia.yk.node.SensorNode;
import valritia.yk.type.BitmapSource;
import valritia.yk.type.YKPointF;
import valritia.yk.ui.ItemMenu;

/**
 * Horizontally scrolling grid of the achievements, two per column, with a back button.
 */
public final class ItemList extends SensorNode {
	GalleryInfo info;
	/**
	 * True between onDown and onUp; onMove ignores events while it is false.
	 */
	boolean dragging;
	/**
	 * Last finger position seen; onMove measures each step from here and then replaces it.
	 */
	YKPointF touchStart;
	SpriteNode rootNode;
	float startScroll;
	/**
	 * Farthest distance rootNode may move left, as a positive number; onMove keeps its x between
	 * -scrollLimit and 0.
	 */
	float scrollLimit;
	
	public ItemList(GalleryInfo data){
		info = data;
		inputEnabled = true;
		rootNode = new SpriteNode();
		rootNode.setPosition(0, 0.5f);
		rootNode.setPosition(0, getHeight() / 2);
		startScroll = Engine.centerX;
		BitmapSprite background = new BitmapSprite(ImageCache.getBitmap(data.backgroundImage));
		background.setPosition(Engine.centerX, Engine.centerY);
		addChildKeepState(background);
		addChildKeepState(rootNode);
		float offset = Engine.scaleWidth(270.0f);
		// Sorts data.achievements in place, so the caller's array order changes too.
		Arrays.sort(data.achievements, new ValueComparator(this));
		// Example at a scale of 1: x starts at -270 + 150 = -120 and each column adds 270, so
		// columns sit at 150, 420, 690 and so on.
		float x = -offset;
		x += Engine.scaleWidth(150.0f);
		int itemIndex = 0;
		while(itemIndex < data.achievements.length){
			x += offset;
			// two items per column
			for(int row = 0; row < 2 && itemIndex < data.achievements.length; ++row, ++itemIndex){
				Achievement item = data.achievements[itemIndex];
				float y = (row % 2 == 0) ? Engine.scaleHeight(-60) : Engine.scaleHeight(120);
				// Unlocked items show their reward image; locked ones share the gallery's
				// placeholder images.
				if(item.isUnlocked()){
					BitmapSprite sprite = new BitmapSprite(ImageCache.getBitmap(item.getReward()));
					sprite.setPosition(x, y);
					BitmapSprite ribbon = new BitmapSprite(ImageCache.getBitmap(info.unlockedRibbonImage));
					sprite.addChildKeepState(ribbon);
					ribbon.setPosition(Engine.scaleWidth(122), Engine.scaleWidth(70));
					rootNode.addChildKeepState(sprite);
				} else {
					BitmapSprite sprite = new BitmapSprite(ImageCache.getBitmap(info.lockedImage));
					sprite.setPosition(x, y);
					BitmapSprite ribbon = new BitmapSprite(ImageCache.getBitmap(info.lockedRibbonImage));
					ribbon.setPosition(Engine.scaleWidth(122), Engine.scaleWidth(70));
					sprite.addChildKeepState(ribbon);
					rootNode.addChildKeepState(sprite);
				}
			}
		}
		rootNode.setSize(x, getHeight());
		startScroll = 0.0f;
		// Five items need three columns and end x at 690; on an 800-wide screen the limit is 690 -
		// 800 + 150 = 40.
		scrollLimit = x - Engine.width + Engine.scaleWidth(150.0f);
		BitmapSource source = ImageCache.getBitmap(data.backButtonImage);
		valritia.yk.ui.BitmapSprite button = new valritia.yk.ui.BitmapSprite(source, source, (byte) 0);
		button.setListener(new MenuActionListener(this));
		button.setPosition(Engine.scaleWidth(427), Engine.scaleHeight(-240));
		button.setAnchor(1, 0);
		ItemMenu menu = new ItemMenu();
		menu.addChildKeepState(button);
		menu.setPosition(getWidth() / 2, getHeight() / 2);
		addChildKeepState(menu);
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		if(!dragging){
			dragging = true;
			touchStart = new YKPointF(e.getX(), e.getY());
		}
		return true;
	}

	@Override
	public final void onExit(){
		releaseRecursive(this);
		super.onExit();
	}

	@Override
	public final boolean onBackPressed(){
		// Pops this screen and returns true, so the back key is consumed here.
		GameView.getInstance().popScene();
		return true;
	}

	@Override
	public final boolean onMove(MotionEvent e) {
		if(!dragging) return false;
		YKPointF current = new YKPointF(e.getX(), e.getY());
		// Adds the finger's horizontal step to rootNode's x; example: x -100 and a move from 300
		// to 280 give -120.
		float newX = current.x - touchStart.x + rootNode.getX();
		if(newX > 0) newX = 0;
		else if(newX < -scrollLimit) newX = -scrollLimit;
		rootNode.setPosition((int) newX, rootNode.getY());
		// Storing the current point makes the next move relative to this one rather than to the
		// first touch.
		touchStart = current;
		return true;
	}

	@Override
	public final boolean onUp(MotionEvent e) {
		// Only an up that ends a drag goes on to the base class; any other returns false.
		if(dragging){
			dragging = false;
			return super.onUp(e);
		}
		return false;
	}
}
