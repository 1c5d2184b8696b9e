/*
 * Holds the game's sound effects in one SoundPool behind a singleton. createInstance must be
 * called with an Activity before getInstance returns anything other than null. The constructor
 * fixes the playback volume and loads ten raw clips, mapping each public constant to its SoundPool
 * sample ID. The play methods do nothing until a load completes, and they record the last stream
 * so that stopSound stops only that stream. release frees the pool.
 */
package com.valvira.tebakgambartersembunyi;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class SoundManager {
    private static final String TAG = SoundManager.class.toString();

    public static final int CLICK = 1;
    public static final int CLINK = 2;
    public static final int CONGRAT = 3;
    public static final int PCIEW = 4;
    public static final int SWITCH = 5;
    public static final int TRILING = 6;
    public static final int TRURULING = 10;
    public static final int WORD_FOUND = 7;
    public static final int PLOK = 8;
    public static final int ZIP = 9;
    
    /**
     * Set by the load callback and never cleared.
     */
    boolean loaded = false;
    private float volume;
    
    int priority = 1;
    int no_loop = 0; // -1 loop forever
    float normal_playback_rate = 1.0f;
    
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;

    /**
     * Stream of the most recent play call; earlier streams are not tracked.
     */
    private int streamId;

    private static SoundManager instance;

    private SoundManager(Activity activity) {
        Context context = activity.getBaseContext();

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        float actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Read once at construction: with a music stream volume of 7 out of 15, both channels play
        // at about 0.47, and later volume changes are not picked up.
        volume = actVolume / maxVolume;

        // Set the hardware buttons to control the music
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Load the sounds
        int maxStreams = 10;
        // Up to ten sounds can play at once on the music stream.
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 100);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Set on any completion callback, whatever the sampleId or status, so it does not
                // mean every clip is ready.
                loaded = true;
            }
        });

        soundPoolMap = new HashMap<Integer, Integer>();
        soundPoolMap.put(CLICK, soundPool.load(context, R.raw.click, 1));
        soundPoolMap.put(CLINK, soundPool.load(context, R.raw.clink, 1));
        soundPoolMap.put(CONGRAT, soundPool.load(context, R.raw.congrat, 1));
        soundPoolMap.put(PCIEW, soundPool.load(context, R.raw.pciew, 1));
        soundPoolMap.put(SWITCH, soundPool.load(context, R.raw.switch_sound, 1));
        soundPoolMap.put(TRILING, soundPool.load(context, R.raw.triling, 1));
        soundPoolMap.put(TRURULING, soundPool.load(context, R.raw.truruling, 1));
        soundPoolMap.put(WORD_FOUND, soundPool.load(context, R.raw.word_found, 1));
        soundPoolMap.put(PLOK, soundPool.load(context, R.raw.plok, 1));
        soundPoolMap.put(ZIP, soundPool.load(context, R.raw.zip, 1));
    }

    public static void createInstance(Activity activity) {
        instance = new SoundManager(activity);
    }

    public static SoundManager getInstance() {
        return instance;
    }

    // Maps a sound constant to the sample id returned by SoundPool.load
    private int sampleIdFor(int index) {
        Integer sampleId = soundPoolMap.get(index);
        // Each constant is mapped above, so the fallback to the raw index only applies to other
        // values.
        return sampleId != null ? sampleId : index;
    }

    public void playSound(int index) {
        if (loaded) {
            Log.i(TAG, "!!!!!!!!!!!!!! playSound_1 !!!!!!!!!!");
            streamId = soundPool.play(sampleIdFor(index), volume, volume, priority, no_loop, normal_playback_rate);
        }
    }

    public void playSoundAndLoop(int index) {
        if (loaded) {
            Log.i(TAG, "!!!!!!!!!!!!!! playSound_1 !!!!!!!!!!");
            // A loop count of -1 repeats until stopSound, and a rate of 2.0 plays at double speed.
            streamId = soundPool.play(sampleIdFor(index), volume, volume, priority, -1, 2.0f);
        }
    }

    public void stopSound() {
        soundPool.stop(streamId);
    }

    public void release() {
        soundPool.release();
    }
}
