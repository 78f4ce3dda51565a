/*
 * An ItemMenu for the shop that overrides registerInput to add itself to the TouchDispatcher
 * singleton, passing 0 as the second argument.
 */
package hll.dgs.game;

import touch.TouchDispatcher;
import valritia.yk.ui.ItemMenu;

final class ShopMenu extends ItemMenu {
    final ShopScene owner;

    ShopMenu(ShopScene owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void registerInput() {
        TouchDispatcher.getInstance().addListener(this, 0);
    }
}
