/*
 * Code run with the target node when a CallbackAction's target is set.
 */
package valritia.yk.action.instant;

import valritia.yk.animation.SpriteNode;

public interface Callback {
	void call(SpriteNode node);
}
