/*
 * Drives the menu through a GameHost by tapping and dragging its actors. It then checks the stored
 * preferences, music, sound-play counts and the actors' images and positions, rebuilding the host
 * to show that the mute setting and the touchpad side carry over into a fresh game.
 */
package com.syrobex.runkitty.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.syrobex.runkitty.RunKittyRun;
import com.syrobex.runkitty.controller.HudStageController;
import com.syrobex.runkitty.controller.MenuStageController;
import com.syrobex.runkitty.ui.Art;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private GameHost host = new GameHost();

    /**
     * Tears the running game down in pause, stop, destroy order before building a new host, so
     * later checks see only what the old game stored.
     */
    private GameHost restart() {
        host.controller.pause().stop().destroy();
        host = new GameHost();
        return host;
    }

    private boolean muted() {
        return ((RunKittyRun) host.launcher.getApplicationListener()).getPreferences().isMute();
    }

    private Object drawable(String image) {
        return ((Image) GameHost.field(MenuStageController.INSTANCE, image)).getDrawable();
    }

    @Test
    public void muteSwitchesSoundOffAndOnAndIsKeptAcrossARestart() {
        host.tap((Actor) GameHost.field(MenuStageController.INSTANCE, "mute"));
        host.frames(1);
        assertTrue(muted());
        assertFalse(Art.menu_music.isPlaying());
        // While muted, the mute button wears the very drawable of the mute_off image.
        assertSame(drawable("mute_off"), drawable("mute"));

        restart();
        assertTrue(muted());
        assertFalse(Art.menu_music.isPlaying());
        assertSame(drawable("mute_off"), drawable("mute"));
        // Counts go-sound plays before pressing play; an unchanged count shows that muting still
        // holds after the restart.
        int go = GameHost.plays(Art.go_sound);
        host.tapPlay();
        assertEquals(go, GameHost.plays(Art.go_sound));
        assertFalse(Art.game_music.isPlaying());

        restart();
        host.tap((Actor) GameHost.field(MenuStageController.INSTANCE, "mute"));
        host.frames(1);
        assertFalse(muted());
        assertTrue(Art.menu_music.isPlaying());
        assertSame(drawable("mute_on"), drawable("mute"));
    }

    @Test
    public void sliderPutsTheTouchpadOnEitherSideAtOnceAndAcrossARestart() {
        Slider slider = GameHost.field(MenuStageController.INSTANCE, "slider");
        // Touches run through the slider's vertical middle: pressing 10 in from its left and
        // releasing 5 short of its right end drags it to 1.
        float y = slider.getY() + slider.getHeight() / 2;
        host.touch(MotionEvent.ACTION_DOWN, slider.getX() + 10, y);
        host.touch(MotionEvent.ACTION_MOVE, slider.getX() + slider.getWidth() - 5, y);
        host.touch(MotionEvent.ACTION_UP, slider.getX() + slider.getWidth() - 5, y);
        host.frames(1);
        assertEquals(1f, slider.getValue(), 0f);
        assertFalse(((RunKittyRun) host.launcher.getApplicationListener()).getPreferences().isLeftControl());
        // Value 1 means right-hand control: the pad's x leaves 45 plus 200 units to the right
        // edge, and the shield sits 45 in from the left.
        assertEquals(GameHost.WIDTH - 45 - 200, pad().getX(), 0.5f);
        assertEquals(45, shield().getX(), 0.5f);

        restart();
        slider = GameHost.field(MenuStageController.INSTANCE, "slider");
        assertEquals(1f, slider.getValue(), 0f);
        assertEquals(GameHost.WIDTH - 45 - 200, pad().getX(), 0.5f);

        // One tap near the left end sets the slider to 0 at once, moving the pad to x 45 and the
        // shield 45 in from the right.
        host.tap(slider.getX() + 10, y);
        assertEquals(0f, slider.getValue(), 0f);
        assertEquals(45, pad().getX(), 0.5f);
        assertEquals(GameHost.WIDTH - 45 - shield().getWidth(), shield().getX(), 0.5f);
    }

    private Actor pad() {
        return GameHost.field(HudStageController.INSTANCE, "touchpad");
    }

    private Actor shield() {
        return GameHost.field(HudStageController.INSTANCE, "shieldButton");
    }
}
