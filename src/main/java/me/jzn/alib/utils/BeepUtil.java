/*
 * Plays a sound resource through one lazily created SoundPool that allows a single stream, at a
 * volume matching the music stream. stopBeep stops the recorded ids and releases the pool. The
 * pool, the volume and the id set are shared static state, so a playBeep after stopBeep builds a
 * new pool but reuses the volume computed earlier.
 */
package me.jzn.alib.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashSet;
import java.util.Set;

import me.jzn.alib.ALib;
import me.jzn.core.exceptions.ShouldNotRunHereException;

public class BeepUtil {

    private static SoundPool sBeepSoundPool;
    /** 播放产生的soundid */
    private static Set<Integer> sSoundIdCache = new HashSet<>(2);
    /**
     * A negative value marks the volume as not yet computed. It is read once and then kept for all
     * later calls.
     */
    private static float sBeepVolume = -1;
    private static final SoundPool genSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build();
        SoundPool soundpool = new SoundPool.Builder()
                .setMaxStreams(1)//最多同时播放1个流
                .setAudioAttributes(audioAttributes)//通过AudioAttributes.setLegacyStreamType兼容低版本音频流类型
                .build();
        return soundpool;
    }

    public static void playBeep(int soundRead, boolean loop){
        if(sBeepSoundPool==null) sBeepSoundPool = genSoundPool();///////////////
        if(sBeepVolume<0){//////取定音量大小
            AudioManager am = (AudioManager) ALib.app().getSystemService(Context.AUDIO_SERVICE);
            // Uses the ratio of the current to the maximum music volume for both channels; for
            // example, 6 of 15 gives 0.4.
            sBeepVolume = (float) am.getStreamVolume(AudioManager.STREAM_MUSIC)/am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // The resource is loaded again on every call, so the cached ids grow with each play until
        // stopBeep clears them.
        int soundId = sBeepSoundPool.load(ALib.app()/** Context **/, soundRead,1 /**priority=1 priority越高优先级越大**/);
        sSoundIdCache.add(soundId);
        try {
            // Blocks the calling thread for 600 ms. An interrupt is rethrown as
            // ShouldNotRunHereException, and in that case nothing is played.
            Thread.sleep(600);//等待加载后play, 防止load加载没播出来
        } catch (InterruptedException e) {
            throw new ShouldNotRunHereException(e);
        }
        sBeepSoundPool.play(soundId, sBeepVolume/**leftVolume 左声道音量*/,sBeepVolume/**rightVolume 右声道音量*/, 1/**priority=1 播放优先级**/, loop ? -1 : 0 /**loop:是否循环播放 0不循环，-1循环**/, 1/**rate:播放速率 0.5~2.0，0.5速率慢 2.0速率快 默认1.0**/);
    }

    public static void stopBeep(){
        try{
            for(int soundId : sSoundIdCache){
                sBeepSoundPool.stop(soundId);
            }
            if(sBeepSoundPool!=null){
                sBeepSoundPool.release();
                sBeepSoundPool = null;
            }
        }finally {
            // The id set is cleared even when stopping or releasing throws.
            sSoundIdCache.clear();
        }
    }

}
