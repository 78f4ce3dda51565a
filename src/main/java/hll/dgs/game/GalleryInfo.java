package hll.dgs.game;

/**
 * Image ids and achievements shown by the achievements gallery, ItemList.
 */
public final class GalleryInfo {
	/**
	 * Resource ids, set by OpenAchievementsAction before ItemList is built.
	 */
	public short				backgroundImage;
	public short				backButtonImage;
	public short				unlockedRibbonImage;
	public short				lockedRibbonImage;
	public short				lockedImage;
	public Achievement[] achievements;
}
