/*
 * Runs as the last step of MainScene.openAchievements, half a second after the menu starts
 * closing, and opens the achievements gallery over the main scene.
 */
package hll.dgs.game;

import game.main.GameData;

import valritia.game.GameView;
import valritia.yk.action.instant.Callback;
import valritia.yk.animation.CenteredSprite;
import valritia.yk.animation.SpriteNode;
import transition.FadeTransition;

/**
 * Builds the gallery info for the panel and pushes it with a fade transition over the current
 * scene.
 */
final class OpenAchievementsAction implements Callback {
    final MainScene scene;

    OpenAchievementsAction(MainScene scene) {
        this.scene = scene;
    }

    @Override
    public final void call(SpriteNode node) {
        GalleryInfo info = new GalleryInfo();
        info.backgroundImage = 121;
        info.backButtonImage = 137;
        info.lockedImage = 138;
        info.lockedRibbonImage = 140;
        info.unlockedRibbonImage = 117;
        info.achievements = GameData.loadInstance().achievements;
        // The gallery is wrapped in a CenteredSprite the same way MainActivity wraps StageScene
        // before pushing it.
        final CenteredSprite wrapper = CenteredSprite.createOn(new ItemList(info));
        GameView.getInstance().pushScene(FadeTransition.create(wrapper));
    }
}
