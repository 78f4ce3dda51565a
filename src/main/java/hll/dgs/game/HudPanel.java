/*
 * Panel holding one frame sprite scaled to the player's fire range, with 380 as scale 1: a range
 * of 190 draws it at half size.
 */
package hll.dgs.game;

import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.SpriteNode;

@SuppressWarnings("unused")
final class HudPanel extends SpriteNode {
	final LevelScene scene;
	public HudPanel(LevelScene scene){
		this.scene = scene;
		BitmapSprite frame = BitmapSprite.ofResource(455);
		frame.setScale(scene.player.getFireRange() / 380.0f);
		addChildKeepState(frame);
	}
}
