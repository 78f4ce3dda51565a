package hll.dgs.game;

import android.view.View;

import game.main.MainActivity;

import valritia.game.GameView;
import valritia.yk.animation.CenteredSprite;
import transition.FadeTransition;
import valritia.yk.ui.Callback;

final class StartLevelListener implements Callback {
    final ShopScene owner;

    StartLevelListener(ShopScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        // The banner is shown again before leaving this scene.
        MainActivity.instance.bannerContainer.setVisibility(View.VISIBLE);
        // The new level scene receives the shop's zone, sub-level, variant, endless
        // and bonus flags, so these must be set before the click.
        CenteredSprite transition = CenteredSprite.createOn(new LevelScene(this.owner.zone, this.owner.subLevel, this.owner.variant, this.owner.endless, this.owner.bonus));
        GameView.getInstance().replaceScene(FadeTransition.create(transition));
    }
}
