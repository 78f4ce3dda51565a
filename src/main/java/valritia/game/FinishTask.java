/*
 * Runnable that finishes the activity held by the given game view.
 */
package valritia.game;

final class FinishTask implements Runnable {
	private GameView view;

	FinishTask(GameView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.activity.finish();
	}
}
