package com.syrobex.runkitty.android;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import com.syrobex.runkitty.controller.GameController;
import com.syrobex.runkitty.controller.HudStageController;
import com.syrobex.runkitty.controller.MenuStageController;
import com.syrobex.runkitty.controller.PauseController;
import com.syrobex.runkitty.controller.ScoreScreenController;
import com.syrobex.runkitty.model.Components;
import com.syrobex.runkitty.model.components.RenderComponent;
import com.syrobex.runkitty.model.entities.MobEntity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts AndroidLauncher under Robolectric and plays the part of the GL thread that a phone would:
 * surface created and changed (which creates the game), one onDrawFrame a frame, and touches and
 * keys dispatched to the game view.
 */
public class GameHost {
    /**
     * Surface size given to onSurfaceChanged. touch flips y against HEIGHT.
     */
    public static final int WIDTH = 960, HEIGHT = 640;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    public final AndroidGraphics graphics;
    private final GL10 gl10 = device(GL10.class);

    public GameHost() {
        // Every media source gets 2000 ms of length and no preparation delay, so music and sounds
        // prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.onSurfaceCreated(gl10, null);
        // Gdx.gl must point at a proxy before onSurfaceChanged creates the game, whose setup makes
        // GL calls.
        GL20 gl20 = device(GL20.class);
        Gdx.gl = gl20;
        Gdx.gl20 = gl20;
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        // One frame lays out the menu before a test taps it.
        frames(1);
    }

    /** A GL device that answers every call: shaders compile and link, every id is 1. */
    private static <T> T device(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            if (args != null) {
                for (Object a : args) {
                    // Writes 1 into slot 0 of any IntBuffer argument. This answers status queries
                    // and generated ids alike.
                    if (a instanceof IntBuffer) ((IntBuffer) a).put(0, 1);
                }
            }
            Class<?> r = m.getReturnType();
            // Any other return type, including void and objects, gets null.
            return r == int.class ? (Object) 1 : r == boolean.class ? (Object) true
                    : r == String.class ? "OpenGL ES 2.0" : null;
        }));
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            graphics.onDrawFrame(gl10);
            // Runnables posted to the main thread during the frame run before the next one.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Renders frames for about the given wall-clock time, as the game's timers count it. */
    public void play(long millis) {
        // Uses wall-clock time because the game's timers do. There is a 5 ms sleep between frames.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            frames(1);
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** A touch at (x, y) in screen pixels, y up as the stages count it. */
    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Android counts y down from the top. y = 100 becomes 540 on the 640-pixel surface.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
        graphics.getView().dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A frame after each event lets the press and the release be handled in separate frames.
     */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    public void tap(Actor actor) {
        // An actor at (100, 50) sized 80 by 40 is tapped at (140, 70).
        tap(actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);
    }

    public void key(int action, int keyCode) {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    /**
     * Reads private fields of the application listener by name, so renaming "game", "engine" or
     * "cam" breaks these helpers.
     */
    public GameController game() {
        return field(launcher.getApplicationListener(), "game");
    }

    public Engine engine() {
        return field(launcher.getApplicationListener(), "engine");
    }

    public Vector2 playerPos() {
        return Components.LOCATION.get(game().getPlayerEntity()).pos;
    }

    /** Puts the player's bottom-left corner at (x, y) and renders two frames. */
    public void moveTo(float x, float y) {
        playerPos().set(x, y);
        frames(2);
    }

    /** Puts the player in the middle of safe zone i and renders two frames. */
    public void enterZone(int i) {
        Rectangle r = game().getSafeZones().get(i).rectangle;
        moveTo(r.x + r.width / 2 - 48, r.y + r.height / 2 - 48);
    }

    public List<MobEntity> mobs() {
        List<MobEntity> mobs = new ArrayList<>();
        for (Entity e : engine().getEntities()) {
            if (e instanceof MobEntity) mobs.add((MobEntity) e);
        }
        return mobs;
    }

    /** Puts an active, drawn mob on the player for the two frames in which they meet, then back. */
    public void mobOnPlayer() {
        for (MobEntity mob : mobs()) {
            RenderComponent rc = Components.RENDER.get(mob);
            if (rc.active && rc.initialActive) {
                Vector2 pos = Components.LOCATION.get(mob).pos;
                // A copy is needed because pos is the mob's live vector and set changes it in
                // place.
                Vector2 home = pos.cpy();
                pos.set(playerPos());
                // With no velocity, the mob stays on the player for both frames.
                Components.MOVEMENT.get(mob).velocity.setZero();
                frames(2);
                pos.set(home);
                return;
            }
        }
        // Reached only if no mob is both active and initially active.
        throw new AssertionError("no active mob");
    }

    public void tapPlay() {
        tap((Actor) field(MenuStageController.INSTANCE, "playButton"));
    }

    /**
     * Pauses the activity. The game's pause runs in a frame on GLSurfaceView's own thread, so this
     * waits for an event queued after it.
     */
    public void pauseActivity() {
        controller.pause();
        CountDownLatch done = new CountDownLatch(1);
        ((GLSurfaceView) graphics.getView()).queueEvent(done::countDown);
        try {
            // Gives up after 2 seconds without failing, and carries on.
            done.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The HUD's pause button, then the pause overlay's quit. */
    public void quitToScore() {
        tap((Actor) field(HudStageController.INSTANCE, "pause"));
        tap((Actor) field(PauseController.INSTANCE, "quit"));
    }

    /** Play again, then the half second in which the phasing system wakes the new entities. */
    public void playAgain() {
        tap((Actor) field(ScoreScreenController.INSTANCE, "goButton"));
        play(600);
    }

    /** How many times a sound has been played, up to the eight streams a sound keeps. */
    public static int plays(Sound sound) {
        return ((IntArray) field(sound, "streamIds")).size;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // getDeclaredField sees only one class, so this climbs superclasses. The most derived
        // match wins. A null owner throws NullPointerException.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // Needed because the fields read here are private.
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
