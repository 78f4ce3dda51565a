/*
 * Runs on the main thread after a successful purchase: it credits GameData.instance by item id,
 * logs a TCAgent event with the item name, saves, refreshes the money and gem labels of any open
 * upgrade, level or shop scene, then shows a long toast.
 */
package game.main;

import android.app.Activity;
import android.widget.Toast;

import com.quabelia.psgn.PSGNConst;
import com.tendcloud.tenddata.TCAgent;

import hll.dgs.game.LevelScene;
import hll.dgs.game.ShopScene;
import hll.dgs.game.UpgradeScene;

import java.util.HashMap;

final class PurchaseSuccessTask implements Runnable {
    final BillingHandler owner;
    private final HashMap purchaseData;

    PurchaseSuccessTask(final BillingHandler owner, final HashMap data) {
        super();
        this.owner = owner;
        this.purchaseData = data;
    }

    @Override
    public final void run() {
        final Activity activity = (Activity) this.purchaseData.get(PSGNConst.HASH_VALUES_ACTIVITY);
        GameData saveData = null;
        // Example: id 1822 adds 120 to gems; 1819 adds 10000 to money. An id with no case credits
        // nothing, yet the event, save, label refresh and toast still run.
        switch (Integer.parseInt(this.purchaseData.get(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID).toString())) {
            case 1821: {
                saveData = GameData.instance;
                saveData.gems += 50;
                break;
            }
            case 1822: {
                saveData = GameData.instance;
                saveData.gems += 120;
                break;
            }
            case 1823: {
                saveData = GameData.instance;
                saveData.gems += 200;
                break;
            }
            case 1789: {
                saveData = GameData.instance;
                saveData.money += 5000;
                break;
            }
            case 1819: {
                saveData = GameData.instance;
                saveData.money += 10000;
                break;
            }
            case 1820: {
                saveData = GameData.instance;
                saveData.money += 15000;
                break;
            }
        }
        TCAgent.onEvent(activity, "QuabeLia\u6210\u529f\u8ba1\u8d39",
                MainActivity.shopItems.nameById(Integer.parseInt(this.purchaseData.get(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID).toString())));
        // Saved after crediting so the new totals persist; the labels below are then set from the
        // same GameData.instance values.
        GameData.instance.save();
        // Each static scene reference is checked for null, so only scenes whose reference is set
        // get their labels updated.
        if (UpgradeScene.instance != null) {
            UpgradeScene.instance.goldLabel.setText(Integer.valueOf(GameData.instance.money));
        }
        if (LevelScene.currentInstance != null) {
            LevelScene.currentInstance.goldLabel.setText(Integer.valueOf(GameData.instance.money));
        }
        if (LevelScene.currentInstance != null) {
            // LevelScene's ammoLabel is set from gems while its goldLabel is set from money.
            LevelScene.currentInstance.ammoLabel.setText(Integer.valueOf(GameData.instance.gems));
        }
        if (ShopScene.instance != null) {
            ShopScene.instance.valueLabel.setText(Integer.valueOf(GameData.instance.money));
        }
        Toast.makeText(activity,
                (CharSequence) ("Order"
                        + MainActivity.shopItems.nameById(Integer.parseInt(this.purchaseData.get(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID).toString()))
                        + "success !!"),
                1).show();
    }
}
