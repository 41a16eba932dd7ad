/*
 * Builds a GameHost and lets three frames run, then checks that the game sits in its STOPPED state
 * with menu music playing, the ad banner visible and the player signed in.
 */
package com.syrobex.runkitty.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syrobex.runkitty.systems.StateSystem;
import com.syrobex.runkitty.ui.Art;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsTheGameOnItsMenu() {
        GameHost host = new GameHost();
        host.frames(3);

        assertEquals(StateSystem.GameState.STOPPED, StateSystem.INSTANCE.getCurrentState());
        assertTrue(Art.menu_music.isPlaying());
        assertEquals(View.VISIBLE, host.launcher.adView.getVisibility());
        assertTrue(host.launcher.isSignedIn());
    }
}
