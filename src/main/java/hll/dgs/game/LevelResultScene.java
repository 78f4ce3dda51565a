/*
 * Builds the end-of-level screen over a background that fades in: a result banner, three stat
 * labels, a retry button, a conditional second button and a score that counts up. On a win outside
 * endless and bonus modes, it advances zone and subLevel, unlocks the level reached and saves the
 * player. In endless mode it stores the best wave count and submits it to a leaderboard. A win
 * also chains coin animations through CoinSpawnAction and CoinSpawnTapListener, one at a time.
 * ScoreCounterAction starts 0.3 s after construction.
 */
package hll.dgs.game;

import com.quabelia.psgn.PSGN;
import com.quabelia.psgn.PSGNConst;

import java.util.HashMap;

import game.main.GameData;
import hll.dgs.sprite.PressableSprite;
import valritia.game.ImageCache;
import valritia.resource.Engine;
import valritia.yk.action.BaseAction;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationData;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.ColorRect;
import valritia.yk.node.SensorNode;
import valritia.yk.type.TextLabel;
import valritia.yk.ui.ItemMenu;
import sound.SoundManager;

public final class LevelResultScene extends SensorNode {
	ColorRect		background;

	boolean			won;
	LevelScene		level;
	/**
	 * Loaded only on a win, which is also the only case where coins spawn and read it.
	 */
	AnimationData	celebrationAnim;
	ItemMenu		buttonPanel;
	TextLabel				scoreLabel;
	int				maxScore;
	/**
	 * Number of coins to show. It stays 0 on a loss.
	 */
	int				coinCount;
	/**
	 * Coins requested so far. It also sets each coin's x position.
	 */
	int				spawnCount;

	public LevelResultScene(LevelScene level, boolean won) {
		this.background = new ColorRect(getWidth(), getHeight());
		this.background.setPosition(0f, 0f);
		addChildKeepState(this.background);

		this.level = level;
		this.won = won;

		BitmapSprite t;

		t = BitmapSprite.ofResource(164);
		t.setPosition(0, 80f);
		addChildKeepState(t);

		if (won) {
			t = BitmapSprite.ofResource(162);
			celebrationAnim = AnimationData.getInstance((short) 477);
		}
		else {
			t = BitmapSprite.ofResource(156);
		}
		t.setPosition(Engine.scaleWidth(5), Engine.scaleHeight(-109));
		addChildKeepState(t);

		buttonPanel = new ItemMenu();

		PressableSprite retryButton = new PressableSprite(
				ImageCache.getBitmap(165), ImageCache.getBitmap(157));
		retryButton.setPosition(Engine.scaleWidth(-305), Engine.scaleHeight(185));
		retryButton.setListener(new ResultRetryListener(this));
		buttonPanel.addChildKeepState(retryButton);

		// Endless and bonus runs get only the retry button. Normal levels add a next-stage button
		// on a win or a second button on a loss.
		if (!(this.level.endless) && !(this.level.bonus)) {
			if (won) {
				PressableSprite nextStageButton = new PressableSprite(
						ImageCache.getBitmap(155), ImageCache.getBitmap(157));
				nextStageButton.setPosition(Engine.scaleWidth(305), Engine.scaleHeight(185));
				nextStageButton.setListener(new ResultNextLevelListener(this));
				buttonPanel.addChildKeepState(nextStageButton);
			}
			else {
				PressableSprite menuButton = new PressableSprite(
						ImageCache.getBitmap(166), ImageCache.getBitmap(157));
				menuButton.setPosition(Engine.scaleWidth(305), Engine.scaleHeight(185));
				menuButton.setListener(new ResultMenuListener(this));
				buttonPanel.addChildKeepState(menuButton);
			}

		}
		addChild(this.buttonPanel, 100.0f);

		TextLabel levelIndicator = level.timerFont.createLabel();
		levelIndicator.setAnchor(0.5f, 0.5f);
		levelIndicator.setPosition(Engine.scaleWidth(-133), 80f);
		levelIndicator.setText(level.killCount);
		addChildKeepState(levelIndicator);

		TextLabel titleText = level.timerFont.createLabel();
		titleText.setAnchor(0.5f, 0.5f);
		titleText.setPosition(0, 80f);
		titleText.setText(level.timeText);
		addChildKeepState(titleText);

		TextLabel coinCountLabel = level.timerFont.createLabel();
		coinCountLabel.setAnchor(0.5f, 0.5f);
		coinCountLabel.setPosition(Engine.scaleWidth(135), 80f);
		coinCountLabel.setText(level.levelBonus);
		addChildKeepState(coinCountLabel);

		this.scoreLabel = level.timerFont.createLabel();
		this.scoreLabel.setAnchor(0.5f, 0.5f);
		this.scoreLabel.setPosition(0f, Engine.scaleHeight(180));
		this.scoreLabel.setText(0);
		addChildKeepState(this.scoreLabel);

		// Final value at which the score counter stops.
		this.maxScore = level.killRewards + level.levelBonus;

		if (level.endless) {
			// An endless run only ends in defeat. Keeps the best wave count: the stored value is
			// raised, never lowered.
			int bestWave = level.waveCount;

			if (bestWave < level.player.waveCount) {
				bestWave = level.player.waveCount;
			}

			GameData.instance.waveCount = bestWave;
			GameData.instance.save();

			HashMap map = new HashMap();
			map.put(PSGNConst.HASH_VALUES_LEADERBOARD_ID, Integer
					.valueOf(199));
			map.put(PSGNConst.HASH_VALUES_LEADERBOARD_SCORE, bestWave);
			PSGN.doAction(PSGNConst.PSGN_ADD_LEADERBOARD_SCORE, map);
		}

		if (won) {

			if ((!(level.bonus)) && (!(level.endless))) {
				// Example: winning subLevel 9 in zone 0 gives 10, so zone 0 is marked cleared,
				// zone becomes 1, rankTwo is set and subLevel resets to 0.
				level.subLevel++;

				if (level.subLevel >= 10) {

					if (level.zone < 2) {

						level.player.zoneCleared[level.zone] = true;
						level.zone++;
						switch (level.zone) {
						case 1:
							level.player.rankTwo = true;
						break;
						case 2:
							level.player.rankThree = true;
						break;
						default:
						break;
						}
						level.subLevel = 0;

					}
					else {
						// In zone 2 the index is clamped at 9, and ResultNextLevelListener pops
						// the scene on that exact pair.
						level.subLevel = 9;
						level.player.zoneCleared[2] = true;
					}
				}

				// Unlocks the level just reached, so level select enables its button.
				level.player.rankLock[level.zone][level.subLevel] = true;

				level.player.save();

			}

			// A full gauge gives 5 coins. An empty one gives 0, and then spawnNextCoin does
			// nothing.
			this.coinCount = Math.round(level.gauge.fillProgress / level.gauge.maxValue * 5.0f);
			spawnNextCoin();
		}

		// The count-up begins 0.3 s after the scene is built.
		bindAction(Sequence.create(Delay.create(0.3f), new ScoreCounterAction(
				this)));
	}

	@Override
	public void onExit() {
		super.onExit();
		// -1 marks that no result sound stream is playing, so there is nothing to stop.
		if (level.resultSoundStream != -1) {
			SoundManager.getInstance().stopStream(level.resultSoundStream);
		}

		// Releases the bitmaps this constructor loaded into the image cache.
		ImageCache.releaseIds(164, 162, 156, 165, 157, 155, 166);
	}

	/**
	 * Called once from the constructor and again after each coin's animation, so coins chain until
	 * spawnCount passes coinCount. Example: coinCount 3 spawns at spawnCount 1, 2 and 3, then
	 * stops at 4.
	 */
	public void spawnNextCoin() {
		if (this.coinCount != 0) {
			this.spawnCount += 1;
			if (this.spawnCount <= this.coinCount) {
				bindAction(Sequence.create(new BaseAction[] { CallbackAction
						.create(new CoinSpawnAction(this)) }));
			}
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// Starts transparent so the background fades in over 0.5 s on every entry.
		this.background.setAlpha(0);
		this.background.bindAction(FadeIn.create(0.5f));
	}
}
