/*
 * Decides what happens at each wave step. Once no attacks remain in a level that is neither
 * endless nor bonus, it adds 100 points and either sends a random unit or finishes the wave;
 * otherwise it sets the pacing for the current waveCount and advances the wave.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

@SuppressWarnings("unused")
final class WaveSpawnAction implements Callback {
	final LevelScene scene;
	WaveSpawnAction(LevelScene scene){
		this.scene = scene;
	}
	
	@Override
	public final void call(SpriteNode target) {
		if(scene.remainingAttacks <= 0 && !scene.endless && !scene.bonus){
			scene.addScore(100);
			// Example: zone 2 and subLevel 7 sum to 9, so sendRandomUnit runs; a sum of 10
			// finishes the wave instead.
			switch(scene.zone + scene.subLevel){
			case 4:
			case 9:
			case 14:
			case 19:
			case 24:
			case 29:
				scene.sendRandomUnit();
				break;
			default:
				scene.waveFinished = true;
				break;
			}
		} else {
			switch(scene.waveCount){
			case 1:
				scene.spawnInterval = 2.0f;
				// The non-short-circuit | gives the usual OR for booleans: endless or bonus levels
				// wait 3, the others 40.
				scene.waitDelay = scene.endless | scene.bonus ? 3.0f : 40.0f;
				scene.advanceWave(10);
				break;
			case 2:
				scene.spawnInterval = 1.7f;
				scene.waitDelay = scene.endless | scene.bonus ? 3.0f : 50.0f;
				scene.advanceWave(12);
				break;
			case 3:
				scene.waitDelay = scene.endless | scene.bonus ? 3.0f : 40.0f;
				scene.spawnInterval = 1.4f;
				scene.advanceWave(14);
				break;
			// Waves 30 and 50 also count towards the endless-wave achievements; every other wave past 3 uses
			// the default pacing.
			case 30:
				scene.spawnInterval = 0.5f;
				scene.player.progressAchievement((byte) 14);
				scene.advanceWave(30);
				break;
			case 50:
				scene.spawnInterval = 0.5f;
				scene.player.progressAchievement((byte) 15);
				scene.advanceWave(30);
				break;
			default:
				scene.spawnInterval = 0.5f;
				scene.advanceWave(30);
				break;
			}
		}
	}
}
