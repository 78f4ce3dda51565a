/*
 * Upgrade-button callback for the upgrade scene. It refuses with a toast when the selected item is
 * at max level or unaffordable. Otherwise it charges the player, raises the matching level and
 * calls advance with a per-item code, then flags levels for reload, saves and refreshes the
 * screen. Every message reuses the scene's single Toast, which is created on first use.
 */
package hll.dgs.game;

import android.widget.Toast;

import valritia.game.GameView;
import valritia.yk.ui.Callback;

final class UpgradeClickListener
        implements Callback {
    final UpgradeScene scene;

    UpgradeClickListener(UpgradeScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onClick() {
        // Max level is checked before gold, so a maxed item never reports a shortage.
        if(this.scene.isMaxLevel()) {
            if(this.scene.toast == null) {
            	// makeText runs only while the scene has no Toast yet; later messages just change
            	// the text of that same Toast before show.
            	this.scene.toast = Toast.makeText(GameView.getInstance().getActivity(), "Already upgraded to max Lv.", Toast.LENGTH_SHORT);
            } else {
                this.scene.toast.setText("Already upgraded to max Lv.");
            }

            this.scene.toast.show();
        }else if(!scene.canAfford()){
        	if(this.scene.toast == null) {
            	this.scene.toast = Toast.makeText(GameView.getInstance().getActivity(), "Not enough gold.", Toast.LENGTH_SHORT);
            } else {
                this.scene.toast.setText("Not enough gold.");
            }

            this.scene.toast.show();
        } else {

            // Stage picks the category and slot picks the item: stage 1 covers thunder, meteor,
            // fire and ice; stage 2 covers dwarf, human and elf, and refuses slot 3.
            switch(this.scene.stage) {
                case 1:
                    switch(this.scene.slot) {
                    	case 0:
                        	// The cost is taken before the level is raised, so the amount charged
                        	// comes from the same getter and state that canAfford just checked.
                        	UpgradeScene.player.money -= UpgradeScene.player.getThunderCost();
                        	UpgradeScene.player.thunderLevel += 1;
                        	UpgradeScene.player.advance((byte)20);
                        	break;
                        	
                    	case 1:
                    		UpgradeScene.player.money -= UpgradeScene.player.getMeteorCost();
                    		UpgradeScene.player.meteorLevel += 1;
                    		UpgradeScene.player.advance((byte)22);
                    		break;
                    		
                		case 2:
                			UpgradeScene.player.money -= UpgradeScene.player.getFireCost();
                    		UpgradeScene.player.fireLevel += 1;
                    		UpgradeScene.player.advance((byte) 21);
                 		    break;
                 		    
             		    case 3:
             		    	UpgradeScene.player.money -= UpgradeScene.player.getIceCost();
         					UpgradeScene.player.iceLevel += 1;
         					UpgradeScene.player.advance((byte) 23);
                        break;
                    }
                    break;
                    
                case 2:
                    switch(this.scene.slot) {
                	case 0:
                		UpgradeScene.player.money -= UpgradeScene.player.getDwarfCost();
        				UpgradeScene.player.dwarfLevel += 1;
        				UpgradeScene.player.advance((byte) 18);
        				break;
        				
        			case 1:
        				UpgradeScene.player.money -= UpgradeScene.player.getHumanCost();
        				UpgradeScene.player.humanLevel += 1;
        				UpgradeScene.player.advance((byte) 17);
        				break;
       
        			case 2:
        				UpgradeScene.player.money -= UpgradeScene.player.getElfCost();
        				UpgradeScene.player.elfLevel += 1;
        				UpgradeScene.player.advance((byte) 16);
        				break;
        			case 3:
        				// This branch returns early, so nothing is charged, saved or refreshed.
        				if (this.scene.toast == null) {
    						this.scene.toast = Toast.makeText(
    								GameView.getInstance().getActivity(),
    								"Battle can not be upgraded.", Toast.LENGTH_SHORT);
    					} else {
    						this.scene.toast.setText("Battle can not be upgraded.");
    					}
    					this.scene.toast.show();
    					return;
                    }
            }
                 
            // Sets LevelScene.reloadPending and then saves; the labels and gold are redrawn
            // afterwards, so they show the lowered money and the new level.
            LevelScene.reloadPending = true;
            UpgradeScene.player.save();
            this.scene.updateLabels();
            this.scene.goldLabel.setText(Integer.valueOf(UpgradeScene.player.money));
            if(this.scene.toast == null) {
                this.scene.toast = Toast.makeText(GameView.getInstance().getActivity(), "Upgraded successfully", Toast.LENGTH_SHORT);
            } else {
                this.scene.toast.setText("Upgraded successfully");
            }

            this.scene.toast.show();
        }

    }
}
