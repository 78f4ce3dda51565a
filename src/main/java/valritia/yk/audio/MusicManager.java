/*
 * Keeps one shared registry of music players keyed by ids the caller chooses, creating each player
 * on first request. It applies a music on/off switch kept in the "yk_music" preferences under
 * "open". Flipping the switch updates every registered player. pauseAll and playPending work as a
 * pair: players paused together are resumed later in the order they were paused.
 */
package valritia.yk.audio;

import android.content.Context;

import java.util.HashMap;
import java.util.Vector;

import valritia.resource.Engine;

public final class MusicManager {
	private static MusicManager instance;
	
	private HashMap players;
	private Vector pendingPlayers;
	private boolean enabled;
	
	private MusicManager() {
		players = new HashMap();
		pendingPlayers = new Vector();
		// Defaults to on when the preference was never written; Engine.context must be set before
		// the first getInstance call.
		enabled = Engine.context.getSharedPreferences("yk_music", Context.MODE_PRIVATE).getBoolean("open", true);
	}
	
	public static MusicManager getInstance() {
		if (instance == null)
			instance = new MusicManager();
		return instance;
	}
	
	/**
	 * Returns the existing player for the id, so context and resId are ignored on later calls with
	 * the same id; a new player is built only when none is registered.
	 */
	public final Sound getPlayer(Object id, Context context, int resId) {
		synchronized (this) {
			Sound player = (Sound) players.get(id);
			if (player == null) {
				player = new MusicPlayer(context, resId, enabled);
				players.put(id, player);
			}
			return player;
		}
	}
	
	/**
	 * Unknown ids are ignored; after removal, getPlayer with the same id builds a fresh player.
	 */
	public final void releasePlayer(Object id) {
		final Sound player = (Sound) players.remove(id);
		if (player != null)
			player.release();
	}
	
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			Engine.context.getSharedPreferences("yk_music", Context.MODE_PRIVATE).edit().putBoolean("open", enabled).commit();
			for (final Object id : players.keySet()) {
				((Sound) players.get(id)).setEnabled(enabled);
			}
		}
	}
	
	// pauses every playing player and remembers it for playPending()
	public final void pauseAll() {
		for (final Object id : players.keySet()) {
			Sound player = (Sound) players.get(id);
			if (player.isPlaying()) {
				player.pause();
				pendingPlayers.add(player);
			}
		}
	}
	
	public final void playPending() {
		// Resumes in pause order and empties the list, so a second call does nothing until
		// pauseAll runs again.
		while (pendingPlayers.size() > 0) {
			((Sound) pendingPlayers.get(0)).play();
			pendingPlayers.remove(0);
		}
	}
	
	public final boolean isEnabled() {
		return enabled;
	}
}
