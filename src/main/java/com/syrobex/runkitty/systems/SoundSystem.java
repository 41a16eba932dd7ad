/*
 * Keeps one current background track and plays short effects, all through static state gated by
 * the mute preference. init must supply the preferences before any play, resume or mute check,
 * since those read it. Switching tracks stops the old one only when it differs, sets the new one
 * looping and starts it unless muted or already playing.
 */
package com.syrobex.runkitty.systems;

import com.badlogic.gdx.audio.Music;
import com.syrobex.runkitty.ui.Art;
import com.syrobex.runkitty.util.GamePreferences;

public class SoundSystem {

    private static GamePreferences preferences;
    private static Music currentSong;
    private static long timeStarted;

    static {
        // The menu track is the current song from class load, so it holds whatever Art.menu_music
        // is at that moment.
        currentSong = Art.menu_music;
    }


    public static void init(GamePreferences gamePreferences){
        preferences = gamePreferences;
    }

    public static void pause(){
        if (currentSong != null){
            currentSong.pause();
        }
    }
    public static void resume(){
        // Resume respects mute, while pause always pauses.
        if (currentSong != null && !preferences.isMute()){
            currentSong.play();
        }
    }

    public static void playMenuSong() {

        if(currentSong != Art.menu_music) {
            currentSong.stop();
        }

        currentSong = Art.menu_music;
        currentSong.setLooping(true);
        // Skipping play when the track is already playing means calling this again does not
        // restart the menu track.
        if (!preferences.isMute() && !currentSong.isPlaying()){
            currentSong.play();
        }

        timeStarted = System.currentTimeMillis();

        // If muted, the track is stopped again, but it has still been switched and set looping, so
        // it is the right song to play after unmuting.
        checkMute();
    }

    public static void playGameSong(){

        if(currentSong != Art.game_music) {
            currentSong.stop();
        }

        currentSong = Art.game_music;
        currentSong.setLooping(true);
        if (!preferences.isMute() && !currentSong.isPlaying()){
            currentSong.play();
        }

        timeStarted = System.currentTimeMillis();

        checkMute();
    }

    public static void playScoreSong() {

        if(currentSong != Art.score_music) {
            currentSong.stop();
        }
        currentSong = Art.score_music;
        currentSong.setLooping(true);
        if (!preferences.isMute() && !currentSong.isPlaying()){
            currentSong.play();
        }
        timeStarted = System.currentTimeMillis();
        checkMute();
    }

    public static void playGoSound() {
        if (!preferences.isMute()) {
            Art.go_sound.play();
        }
    }

    public static void playQuitSound() {
        if (!preferences.isMute()) {
            Art.quit_sound.play();
        }
    }

    public static void playDingSound() {
        if (!preferences.isMute()) {
            Art.ding_sound.play();
        }
    }

    public static void playFadeSound() {
        if (!preferences.isMute()) {
            Art.fade_sound.play();
        }
    }

    public static void playGameOverSound() {
        if (!preferences.isMute()) {
            Art.game_over_sound.play();
        }
    }
    public static void playClockSound() {
        if (!preferences.isMute()) {
            Art.clock_sound.play();
        }
    }

    /**
     * Uses stop rather than pause, so a later play starts the track from the beginning.
     */
    private static void checkMute() {
        if(preferences.isMute())
            currentSong.stop();
    }

}
