/*
 * Wraps an Android MediaPlayer for one music track whose file name comes from the engine string
 * table entry resId. The track is read from a file path when the resource source is a
 * DownloadSource, otherwise from an APK asset. Playback starts only once the player is prepared
 * and enabled. onPrepared marks readiness and tells the Owner, and setOwner reports at once if
 * preparation already finished, so the Owner hears of it whichever happens first.
 */
package valritia.yk.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

import valritia.resource.DownloadSource;
import valritia.resource.Engine;

final class MusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, Sound {
	private MediaPlayer player;
	private AssetFileDescriptor assetFd;
	private Owner owner;
	private Tag tag;
	private boolean enabled;
	private boolean prepared;
	
	public MusicPlayer(Context context, int resId, boolean enabled) {
		this.enabled = enabled;
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);
		try {
			// resId is narrowed to short, so only values from -32768 to 32767 reach the table
			// unchanged.
			final String fileName = Engine.stringTable.getString((short) resId);
			if (Engine.resourceSource instanceof DownloadSource) {
				((DownloadSource) Engine.resourceSource).resolveFile(fileName);
				player.setDataSource(Engine.resourceSource.getPath(fileName));
			}
			else {
				// The descriptor stays open because the player reads from it; release closes it.
				assetFd = context.getAssets().openFd(Engine.resourceSource.getPath(fileName));
				player.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final void play() {
		// Calls made before preparation or while disabled are dropped, not queued, and exceptions
		// from start are swallowed.
		if (prepared && enabled && !player.isPlaying())
			try {
				player.start();
			} catch (Exception e) {
			}
	}
	
	public final void setOwner(Owner owner) {
		this.owner = owner;
		if (prepared)
			owner.onReady(this);
	}
	
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (this.enabled)
				play();
			else
				pause();
		}
	}
	
	public final void pause() {
		if (player.isPlaying())
			player.pause();
	}
	
	public final void prepare() {
		// Skipped once prepared; an IOException is printed and leaves prepared false.
		if (!prepared)
			try {
				player.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	
	public final void loop() {
		player.setLooping(true);
	}
	
	public final boolean isPlaying() {
		return player.isPlaying();
	}
	
	public final void release() {
		player.release();
		if (assetFd != null) {
			try {
				assetFd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Cleared so play() and setOwner no longer treat this player as ready.
		prepared = false;
	}
	
	public final void onCompletion(MediaPlayer mp) {
		if (tag != null) {
			final Tag current = tag;
		}
	}
	
	public final void onPrepared(MediaPlayer mp) {
		prepared = true;
		if (owner != null)
			owner.onReady(this);
	}
}
