package hll.dgs.game;

import valritia.resource.Engine;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.SpriteNode;
import valritia.yk.type.Font;
import valritia.yk.type.TextLabel;

/**
 * Bonus card with an amount label. State 0 shows its type's icon and amount; state 1 shows resource
 * 148.
 */
final class BonusCard extends SpriteNode {
	
	/**
	 * Indexed by type, so valid indices are 0-4, the same range as bonusAmounts.
	 */
	private static final short[] typeIcons = new short[] { 90, 206, 153, 213,
			91 };

	BitmapSprite				icon;

	boolean						completed;
	byte						type;
	byte						state;

	Font				labelSprite;
	TextLabel						label;

	/**
	 * Amount per type, indexed like typeIcons. BonusCardScene.applyBonus adds the entry for a type
	 * to that type's player stat.
	 */
	static final short[] bonusAmounts = new short[] { 2, 2000, 2, 2, 2 };

	/**
	 * type must be 0-4, since bonusAmounts and typeIcons are both indexed by it; any other value
	 * throws ArrayIndexOutOfBoundsException here or in setState.
	 */
	public BonusCard(byte type, LevelScene level) {

		this.type = type;
		// -1 forces the first setState(0) call to run in full instead of returning early.
		state = -1;
		labelSprite = level.numberFont;
		label = labelSprite.createLabel();
		label.setAnchor(0.5f, 0.5f);
		label.setPosition(0, Engine.scaleHeight(85));
		label.setText(bonusAmounts[type]);
		label.setVisible(false);
		addChild(label, 10.0f);

		setState((byte) 0);
	}

	public void setState(byte newState) {
		// Returns early when the state is unchanged, so setType clears the state first.
		if (state == newState) {
			return;
		}
		state = newState;

		// Removes the old icon by tag 1 before a new one is added.
		removeChildByTag(1, true);

		switch (state) {

		case 0:
			icon = BitmapSprite.ofResource(typeIcons[type]);
			label.setText(bonusAmounts[type]);
			label.setVisible(true);
		break;
		case 1:
			icon = BitmapSprite.ofResource(148);
			label.setVisible(false);
		break;
		}
		// With any state other than 0 or 1, the previous icon is added again.
		addChild(this.icon, 1.0f);
	}

	/**
	 * Puts in the new type and redraws as state 0, even when the card already shows state 0.
	 */
	public void setType(byte type) {
		this.type = type;
		state = -1;
		setState((byte) 0);
	}

	/**
	 * Returns the flag that markCompleted sets. It is never cleared here.
	 */
	public boolean isCompleted() {
		return this.completed;
	}

	public void markCompleted() {
		this.completed = true;
	}

	public byte getType() {
		return type;
	}
}
