/*
 * Stores the control side, mute flag and games-played count in the "runPref" preferences. Call
 * loadPreferences first so that every key has a default. Each write is flushed at once.
 */
package com.syrobex.runkitty.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePreferences {
    private static final String PREF_LEFT_CONTROL = "leftControl";
    private static final String PREF_MUTE = "mute";
    private static final String PREF_GAMES_PLAYED = "gamesPlayed";
    private Preferences preferences;

    public void loadPreferences(){
        // Only missing keys are written, so values the player already saved are kept.
        if(!getPreferences().contains(PREF_LEFT_CONTROL)){
            setLeftControl(true);
        }
        if(!getPreferences().contains(PREF_MUTE)){
            setMute(false);
        }
        if(!getPreferences().contains(PREF_GAMES_PLAYED)){
            getPreferences().putInteger(PREF_GAMES_PLAYED, 0);
            getPreferences().flush();
        }
    }

    /**
     * Preferences are fetched on first use, which delays the call to Gdx.app until the application
     * exists.
     */
    private Preferences getPreferences(){
        if(preferences == null){
            preferences = Gdx.app.getPreferences("runPref");
        }
        return preferences;
    }

    public boolean isLeftControl(){
        return getPreferences().getBoolean(PREF_LEFT_CONTROL);
    }

    public void setLeftControl(boolean leftControl){
        getPreferences().putBoolean(PREF_LEFT_CONTROL, leftControl);
        getPreferences().flush();
    }

    public boolean isMute(){
        return getPreferences().getBoolean(PREF_MUTE);
    }

    public void setMute(boolean mute){
        getPreferences().putBoolean(PREF_MUTE, mute);
        getPreferences().flush();
    }

    public void incGamesPlayed(){
        // A missing key reads as 0. A negative stored count is reset to 0, and any other count
        // goes up by one, so 4 becomes 5.
        int count = getPreferences().getInteger(PREF_GAMES_PLAYED);
        if(count >=0){count++;}
        else{count = 0;}
        getPreferences().putInteger(PREF_GAMES_PLAYED,count);
        getPreferences().flush();
    }

    public int gamesPlayed(){
        return getPreferences().getInteger(PREF_GAMES_PLAYED);
    }

}
