/*
 * Plays short sound effects through one SoundPool, keyed by short IDs whose file names come from
 * Engine.stringTable. loadSound must run for an ID before playSound can play it; playSound returns
 * -1 when the ID is not loaded or sound is off. Each stream playSound starts is recorded in
 * activeStreams. pauseAll and resumeAll move IDs between activeStreams and pausedStreams, so
 * setEnabled can silence or restore everything at once. The on/off flag is kept in the yk_sound
 * preferences under open and defaults to on.
 */
package sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import valritia.resource.DownloadSource;
import valritia.resource.Engine;

public final class SoundManager {
    private SoundPool soundPool;
    private Vector    queued;
    private Vector    activeStreams;
    private Vector    pausedStreams;
    /**
     * Maps a sound's short ID to the ID SoundPool.load returned; a key appears only after a load
     * that threw no IOException.
     */
    private HashMap   soundIds;
    private AudioManager audioManager;
    private static SoundManager instance;
    private boolean   enabled;
    
    public SoundManager() {
        this.queued = new Vector();
        this.activeStreams = new Vector();
        this.pausedStreams = new Vector();
        this.audioManager = (AudioManager)Engine.context.getSystemService(Context.AUDIO_SERVICE);
        this.enabled = Engine.context.getSharedPreferences("yk_sound", Context.MODE_PRIVATE).getBoolean("open", true);
        
        if(this.soundPool != null) {
            this.soundPool.release();
        }
        
        // Allows up to 50 streams at once, all on the music audio stream, whose volume playSound
        // reads.
        this.soundPool = new SoundPool(50, AudioManager.STREAM_MUSIC, 100);
        this.soundIds = new HashMap();
    }
    
    public static SoundManager getInstance() {
        if(instance == null) {
            instance = new SoundManager();
        }
        
        return instance;
    }
    
    /**
     * Removes the ID from both lists before stopping it, so later pauseAll or resumeAll calls no
     * longer touch it; an unknown ID is simply not found in either list.
     */
    public final void stopStream(int streamId) {
        this.activeStreams.removeElement(Integer.valueOf(streamId));
        this.pausedStreams.removeElement(Integer.valueOf(streamId));
        this.soundPool.stop(streamId);
    }
    
    public final void loadSound(short soundId) {
        // IDs that are already loaded are skipped, so calling this again for the same sound does
        // no work.
        if(!this.soundIds.containsKey(Short.valueOf(soundId))) {
            try {
                String fileName = Engine.stringTable.getString(soundId);
                int id;
                AssetFileDescriptor descriptor;
                // Downloaded resources load from a file path after resolveFile; otherwise the path
                // is opened as an asset descriptor.
                if(Engine.resourceSource instanceof DownloadSource) {
                    ((DownloadSource)Engine.resourceSource).resolveFile(fileName);
                    id = this.soundPool.load(Engine.resourceSource.getPath(fileName), 1);
                    this.soundIds.put(Short.valueOf(soundId), id);
                } else {
                    descriptor = Engine.context.getAssets().openFd(Engine.resourceSource.getPath(fileName));
                    id = this.soundPool.load(descriptor, 1);
                    descriptor.close();
                    this.soundIds.put(Short.valueOf(soundId), id);
                }
            } catch(IOException e) {
                // On failure nothing is stored, so a later call retries the load.
                e.printStackTrace();
            }
        }
    }
    
    public final void setEnabled(boolean enabled) {
        // Acts only on a real change, so repeated calls neither rewrite the preference nor pause
        // or resume again; commit writes the flag before any stream is touched.
        if(this.enabled != enabled) {
            this.enabled = enabled;
            Engine.context.getSharedPreferences("yk_sound", Context.MODE_PRIVATE).edit().putBoolean("open", enabled).commit();
            if(this.enabled) {
                this.resumeAll();
            } else {
                this.pauseAll();
            }
        }
    }
    
    public final int playSound(short soundId) {
        int streamId = -1;
        // While disabled, nothing plays and no stream ID is recorded.
        if(this.enabled && this.soundIds.containsKey(Short.valueOf(soundId))) {
            int poolId = ((Integer)this.soundIds.get(Short.valueOf(soundId))).intValue();
            // Left and right volume both take the music stream's current volume index as a float.
            float volume = (float)this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int played = this.soundPool.play(poolId, volume, volume, 1, 0, 1.0F);
            streamId = played;
            this.activeStreams.add(Integer.valueOf(played));
        }
        return streamId;
    }
    
    public final boolean isEnabled() {
        return this.enabled;
    }
    
    public final void pauseAll() {
        if(this.activeStreams.size() > 0) {
            // Active IDs are appended to the paused list first, then every paused ID, including
            // ones paused earlier, is paused, leaving activeStreams empty.
            this.pausedStreams.addAll(this.activeStreams);
            this.activeStreams.clear();
            Iterator streams = this.pausedStreams.iterator();
            while(streams.hasNext()) {
                this.soundPool.pause(((Integer)streams.next()).intValue());
            }
        }
    }
    
    public final void resumeAll() {
        if(this.pausedStreams.size() > 0) {
            Iterator streams = this.pausedStreams.iterator();
            while(streams.hasNext()) {
                // Each paused stream is resumed, then all of them move back to activeStreams,
                // leaving pausedStreams empty.
                this.soundPool.resume(((Integer)streams.next()).intValue());
            }
            this.activeStreams.addAll(this.pausedStreams);
            this.pausedStreams.clear();
        }
    }
}
