/*
 * Describes the sounds offered at the start and end of a session. Each entry holds an id, an icon
 * drawable, a localized label, a relative audio path, a duration and playback state.
 * initStartEndSounds builds the fixed catalogue of fifteen entries with ids 1 to 15 in order, each
 * starting not playing with progress 0. Callers then change isPlaying and progress on individual
 * entries as playback runs.
 */
package com.cymelix.model;

import android.content.Context;

import com.cymelix.android.R;

import java.io.Serializable;
import java.util.ArrayList;

public class StartEndSounds implements Serializable {

    private int ID;
    /**
     * duration and isPlaying are public and also have accessors, so writes through the field and
     * through the setter hit the same value.
     */
    public long duration;
    private int img_icon;
    public boolean isPlaying;
    /**
     * progress is 0 for every catalogue entry and changes only through setProgress.
     */
    private int progress;

    public String getDisplayText() {
        return displayText;
    }

    private String displayText;
    /**
     * Paths are relative and keep spaces and parentheses, such as "audios/Flute (Dizi).mp3", so
     * whatever opens the file must use the string exactly as stored.
     */
    private String soundPath;

    /**
     * The constructor is private, so new entries come only from initStartEndSounds or from setters
     * on existing ones.
     */
    private StartEndSounds(int Id, int img_icon, String displayText, String path, long duration, boolean isPlaying, int progress) {
        this.ID = Id;
        this.img_icon = img_icon;
        this.displayText = displayText;
        this.soundPath = path;
        this.duration = duration;
        this.isPlaying = isPlaying;
        this.progress = progress;
    }

    /**
     * context is used only to resolve label strings, so labels follow the locale in effect at the
     * call. Ids equal list index plus one; for example, Chimes has id 5 at index 4. A lookup by
     * position therefore holds only while the list is left in this order. The harp icon is shared
     * by ids 2 and 6.
     */
    public static ArrayList<StartEndSounds> initStartEndSounds(Context context) {
        ArrayList<StartEndSounds> sounds = new ArrayList<>();
        sounds.add(new StartEndSounds(1, R.drawable.angels, context.getString(R.string.sound_angels), "audios/Angels.mp3", 19, false, 0));
        sounds.add(new StartEndSounds(2, R.drawable.harp, context.getString(R.string.sound_ascending_harp), "audios/Ascending Harp.mp3", 5, false, 0));
        sounds.add(new StartEndSounds(3, R.drawable.beck_wave, context.getString(R.string.sound_beach_wave), "audios/Beach Wave.mp3", 10, false, 0));
        sounds.add(new StartEndSounds(4, R.drawable.bird, context.getString(R.string.sound_bird), "audios/Bird.mp3", 4, false, 0));
        sounds.add(new StartEndSounds(5, R.drawable.chimes, context.getString(R.string.sound_chimes), "audios/Chimes.mp3", 8, false, 0));
        sounds.add(new StartEndSounds(6, R.drawable.harp, context.getString(R.string.sound_decending_harp), "audios/Decending Harp.mp3", 5, false, 0));
        sounds.add(new StartEndSounds(7, R.drawable.flute, context.getString(R.string.sound_flute_dizi), "audios/Flute (Dizi).mp3", 13, false, 0));
        sounds.add(new StartEndSounds(8, R.drawable.flute_1, context.getString(R.string.sound_flute_kerri), "audios/Flute (Kerri).mp3", 21, false, 0));
        sounds.add(new StartEndSounds(9, R.drawable.insight_bell, context.getString(R.string.sound_insight_bell), "audios/Insight Bell.mp3", 11, false, 0));
        sounds.add(new StartEndSounds(10, R.drawable.monastry, context.getString(R.string.sound_monastery), "audios/Monastery.mp3", 8, false, 0));
        sounds.add(new StartEndSounds(11, R.drawable.splash, context.getString(R.string.sound_splash), "audios/Splash.mp3", 19, false, 0));
        sounds.add(new StartEndSounds(12, R.drawable.whale, context.getString(R.string.sound_whale_song), "audios/Whale Song.mp3", 19, false, 0));
        sounds.add(new StartEndSounds(13, R.drawable.wood_block, context.getString(R.string.sound_wood_block), "audios/Wood Block.mp3", 1, false, 0));
        sounds.add(new StartEndSounds(14, R.drawable.zen_bell, context.getString(R.string.sound_zen_bell), "audios/Zen Bell.mp3", 19, false, 0));
        sounds.add(new StartEndSounds(15, R.drawable.big_zen_bell, context.getString(R.string.sound_big_zen_bell), "audios/Big_zen_bell.mp3", 20, false, 0));

        return sounds;

    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public long getDuration() {
        return duration;
    }

    public int getID() {
        return ID;
    }

    public int getImg_icon() {
        return img_icon;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public void setPlaying(boolean isplaying) {
        this.isPlaying = isplaying;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setImg_icon(int img_icon) {
        this.img_icon = img_icon;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }


}
