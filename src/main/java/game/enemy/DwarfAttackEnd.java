package game.enemy;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * Runs after the dwarf unit's attack repeats finish. It highlights the slot marker at index and
 * resets the owner to inactive with no listeners left.
 */
final class DwarfAttackEnd implements Callback {
    final SkillEffect owner;
    private final int index;

    DwarfAttackEnd(SkillEffect owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void call(SpriteNode node) {
        // The cast throws unless slotHolders holds a TargetMarker at this index, which is fixed
        // when this callback is built.
        TargetMarker tm = (TargetMarker) owner.stage.slotHolders.get(index);
        tm.setHighlight(true);
        // Highlight first, then reset the effect so it can be started again.
        owner.deactivate();
        owner.clearListeners();
    }
}
