/*
 * Action that never finishes and adds 2 energy to the bar each time 5 units of time pass while the
 * bar is below maxValue.
 */
package hll.dgs.game;

import valritia.yk.action.BaseAction;

@SuppressWarnings("unused")
final class EnergyRegenAction extends BaseAction {
	final EnergyBar bar;
	float elapsed;

	EnergyRegenAction(EnergyBar bar) {
		this.bar = bar;
	}

	@Override
	public final void step(float delta) {
		super.step(delta);
		elapsed += delta;
        // Exact equality holds because addEnergy caps with Math.min; a full bar keeps the timer at
        // zero, so the 5-unit count restarts after any drop.
        if(bar.fillProgress == bar.maxValue) {
        	elapsed = 0;
        	return;
        }
        if(elapsed < 5) return;
        bar.addEnergy(2);
        elapsed = 0;
	}

	@Override
	public final boolean isDone() {
		return false;
	}
}
