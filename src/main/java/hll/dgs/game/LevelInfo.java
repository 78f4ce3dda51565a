package hll.dgs.game;

/**
 * Per-level thresholds and goals. All fields are shorts.
 */
public final class LevelInfo {
	public short				minScoreOneStar;
	public short				minScoreTwoStars;
	public short				minScoreThreeStars;
	public short				parTime;
	public short				bonusScore;
	public Achievement[] steps;
}
