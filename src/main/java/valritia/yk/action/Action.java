/*
 * Contract for a timed step on a SpriteNode, tagged for lookup and polled for completion by
 * ActionManager.
 */
package valritia.yk.action;

import valritia.yk.animation.SpriteNode;

public interface Action {
	public void step(float dt);

	public void setTag(int i);

	public void setTarget(SpriteNode node);

	public boolean isDone();

	public void stop();

	public SpriteNode getTarget();

	public int getTag();
}
