/*
 * End-to-end gameplay checks run through GameHost: each test starts the launcher, taps Play, and
 * then drives touches, keys, frames and wall-clock play. Assertions read private state by
 * reflection through GameHost.field, and they read shared singletons such as StateSystem.INSTANCE
 * and the stage controllers. Static settings such as Constants.DEBUG and Constants.scale are
 * changed only inside try/finally blocks, so later tests see the defaults. Where a test needs a
 * reproducible map, MathUtils.random is seeded before a new game is started.
 */
package com.syrobex.runkitty.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.syrobex.runkitty.controller.GameController;
import com.syrobex.runkitty.controller.HudStageController;
import com.syrobex.runkitty.controller.PauseController;
import com.syrobex.runkitty.controller.ScoreScreenController;
import com.syrobex.runkitty.controller.TutorialController;
import com.syrobex.runkitty.model.components.ShieldComponent;
import com.syrobex.runkitty.model.entities.PowerupEntity;
import com.syrobex.runkitty.ui.elements.ShieldButton;
import com.syrobex.runkitty.RunKittyRun;
import com.syrobex.runkitty.model.Components;
import com.syrobex.runkitty.model.entities.MobEntity;
import com.syrobex.runkitty.systems.MovementSystem;
import com.syrobex.runkitty.systems.StateSystem;
import com.syrobex.runkitty.ui.Art;
import com.syrobex.runkitty.ui.FadeActor;
import com.syrobex.runkitty.ui.PlayerActor;
import com.syrobex.runkitty.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
    /**
     * Seed for MathUtils.random; the hourglass tests rely on the map that this seed places.
     */
    private static final long SEED = 1;
    private GameHost host;
    private GameController game;

    @Before
    public void play() {
        host = new GameHost();
        game = host.game();
        host.tapPlay();
    }

    private Stage stage(Object controller) {
        return GameHost.field(controller, "stage");
    }

    /**
     * Counts the FadeActors on the HUD stage whose private type field matches. The tests use 0
     * after a lost life and 1 after a scored checkpoint.
     */
    private int fades(int type) {
        int n = 0;
        for (Actor a : stage(HudStageController.INSTANCE).getActors()) {
            if (a instanceof FadeActor && (int) GameHost.field(a, "type") == type) n++;
        }
        return n;
    }

    /** A new game whose map placing is seeded so that it has an hourglass. */
    private PowerupEntity seededHourglass() {
        // The seed is set only after the old game has ended, so the next game's placement draws
        // from it. playAgain also waits for the new entities to wake. The first PowerupEntity
        // found is returned, and the method fails if the seeded map has none.
        host.quitToScore();
        MathUtils.random.setSeed(SEED);
        host.playAgain();
        for (Entity e : host.engine().getEntities()) {
            if (e instanceof PowerupEntity) return (PowerupEntity) e;
        }
        throw new AssertionError("no hourglass");
    }

    @Test
    public void playButtonStartsAGame() {
        assertEquals(StateSystem.GameState.RUNNING, StateSystem.INSTANCE.getCurrentState());
        assertEquals(0, game.getCurrentScore());
        TextButton countdown = GameHost.field(HudStageController.INSTANCE, "timeLabelMin");
        // The countdown starts near 25 seconds, so after the first frames it can already read 24;
        // the pattern takes either, followed by one tenths digit.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("2[45] : \\d"));
        // The start point (320, 960) is also where the player reappears after losing a life.
        assertEquals(new Vector2(320, 960), host.playerPos());
        assertEquals(10, host.mobs().size());
        assertTrue(Art.game_music.isPlaying());
        assertFalse(Art.menu_music.isPlaying());
        for (Actor guide : stage(TutorialController.INSTANCE).getActors()) {
            assertTrue(guide.isVisible());
        }
        assertEquals(3, stage(TutorialController.INSTANCE).getActors().size);
    }

    @Test
    public void tappingAGuideHidesOnlyThatGuideAndTheFirstCheckpointClearsThem() {
        Image guide02 = GameHost.field(TutorialController.INSTANCE, "guide02");
        host.tap(guide02);
        assertFalse(guide02.isVisible());
        assertTrue(((Image) GameHost.field(TutorialController.INSTANCE, "guide01")).isVisible());
        assertTrue(((Image) GameHost.field(TutorialController.INSTANCE, "guide03")).isVisible());

        host.enterZone(1);
        assertEquals(0, stage(TutorialController.INSTANCE).getActors().size);
    }

    @Test
    public void touchpadAndArrowKeysMoveThePlayerAndTheCameraFollows() {
        Actor pad = GameHost.field(HudStageController.INSTANCE, "touchpad");
        float cx = pad.getX() + pad.getWidth() / 2, cy = pad.getY() + pad.getHeight() / 2;
        Vector2 start = host.playerPos().cpy();
        // A drag 90 pixels right of the pad centre, held for 10 frames, has to move the player
        // more than 30 units right while y stays within 1 unit.
        host.touch(MotionEvent.ACTION_DOWN, cx, cy);
        host.touch(MotionEvent.ACTION_MOVE, cx + 90, cy);
        host.frames(10);
        host.touch(MotionEvent.ACTION_UP, cx + 90, cy);
        host.frames(1);
        assertTrue(host.playerPos().x > start.x + 30);
        assertEquals(start.y, host.playerPos().y, 1f);

        start = host.playerPos().cpy();
        host.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        host.frames(10);
        host.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(host.playerPos().y > start.y + 30);

        OrthographicCamera cam = GameHost.field(host.launcher.getApplicationListener(), "cam");
        // The camera centre has to stay within 12 units of the rounded player position on both
        // axes.
        assertEquals(Math.round(host.playerPos().x), cam.position.x, 12f);
        assertEquals(Math.round(host.playerPos().y), cam.position.y, 12f);
    }

    @Test
    public void wallsStopThePlayer() {
        // Starting at x = 70 and pushed left for 20 frames, the player must stop at x = 64 or
        // more.
        host.moveTo(70, 700);
        host.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        host.frames(20);
        host.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(host.playerPos().x >= 64);
    }

    @Test
    public void onlyTheNextSafeZoneScores() {
        long before = game.getRemainingTime();
        int dings = GameHost.plays(Art.ding_sound);
        // Zone 3 is not the next checkpoint, so entering it gives no point and no checkpoint fade.
        host.enterZone(3);
        assertEquals(0, game.getCurrentScore());
        assertEquals(0, fades(1));

        host.enterZone(1);
        assertEquals(1, game.getCurrentScore());
        // Each scored checkpoint adds more than 9 seconds to the remaining time.
        assertTrue(game.getRemainingTime() > before + 9000);
        assertEquals(dings + 1, GameHost.plays(Art.ding_sound));
        assertEquals(1, fades(1));
        // Three more frames spent inside the same zone must not score it again.
        host.frames(3);
        assertEquals(1, game.getCurrentScore());
    }

    @Test
    public void reachingTheSecondZoneFirstOpensTheWallAndANewGameClosesIt() {
        assertNotNull(game.getMap().getLayers().get("wall2"));
        assertEquals(5, game.getWallZones().size);
        host.enterZone(1);
        assertNull(game.getMap().getLayers().get("wall2"));
        assertEquals(4, game.getWallZones().size);
        for (MobEntity mob : host.mobs()) {
            assertTrue(Components.RENDER.get(mob).initialActive);
        }
        host.quitToScore();
        host.playAgain();
        assertNotNull(game.getMap().getLayers().get("wall2"));
        assertEquals(5, game.getWallZones().size);
        // a game that leaves the wall standing, then one that opens it again
        host.quitToScore();
        host.playAgain();
        host.enterZone(1);
        assertNull(game.getMap().getLayers().get("wall2"));
        assertEquals(4, game.getWallZones().size);
    }

    @Test
    public void aNewGameForgetsWhichZoneWasNext() {
        host.enterZone(1);
        host.enterZone(2);
        host.quitToScore();
        host.playAgain();
        // Zone 3 is not next after zone 1 (zone 2 is), so the score stays at 1. That holds only if
        // the new game reset which zone is next.
        host.enterZone(1);
        host.enterZone(3);
        assertEquals(1, game.getCurrentScore());
    }

    @Test
    public void afterTheLastZoneTheCourseLoopsAndMobsSpeedUpToTheirCap() {
        PowerupEntity hourglass = seededHourglass();
        // Zones 1 to 4 complete the first lap: the seeded hourglass is gone, zone 0 becomes next,
        // every zone is deactivated, and mob top speed rises once by a factor of 1.1.
        for (int i = 1; i <= 4; i++) host.enterZone(i);
        assertFalse(host.engine().getEntities().contains(hourglass, true));
        assertEquals(4, game.getCurrentScore());
        assertTrue(game.getSafeZones().get(0).next);
        for (int i = 0; i < 5; i++) assertFalse(game.getSafeZones().get(i).activated);
        for (MobEntity mob : host.mobs()) {
            assertEquals(Constants.mob_max_velocity * 1.1f, Components.MOVEMENT.get(mob).maxVelocity, 0.001f);
        }
        for (int lap = 0; lap < 6; lap++) {
            for (int i = 0; i <= 4; i++) host.enterZone(i);
        }
        // Six more laps of five zones each: 4 + 6 × 5 = 34. After seven laps in all, the expected
        // speed is 1.1 to the fifth power, not the seventh, because the raise stops at that cap.
        assertEquals(34, game.getCurrentScore());
        float cap = Constants.mob_max_velocity * 1.1f * 1.1f * 1.1f * 1.1f * 1.1f;
        for (MobEntity mob : host.mobs()) {
            assertEquals(cap, Components.MOVEMENT.get(mob).maxVelocity, 0.001f);
        }
    }

    @Test
    public void aMobTouchingThePlayerCostsALife() {
        // The player is moved away from the start first, so the check on the position after the
        // loss shows a real return to (320, 960).
        host.moveTo(700, 960);
        int fadeSounds = GameHost.plays(Art.fade_sound);
        host.mobOnPlayer();
        assertEquals(1, (int) GameHost.field(game, "deathCount"));
        assertEquals(1, fades(0));
        assertEquals(fadeSounds + 1, GameHost.plays(Art.fade_sound));
        assertEquals(320, host.playerPos().x, 1f);
        assertEquals(960, host.playerPos().y, 1f);
    }

    @Test
    public void debugOutlinesDrawWithTheGameCameraWhileAMobCostsALife() {
        // DEBUG is static and read by the systems, so the finally block turns it off again for the
        // tests that follow.
        Constants.DEBUG = true;
        try {
            host.moveTo(700, 960);
            OrthographicCamera cam = GameHost.field(host.launcher.getApplicationListener(), "cam");
            // The camera's combined matrix is copied before the mob touches the player. The
            // outline renderer's projection then has to match it to within 0.0001.
            Matrix4 view = new Matrix4(cam.combined);
            host.mobOnPlayer();
            assertEquals(1, (int) GameHost.field(game, "deathCount"));
            ShapeRenderer outlines = GameHost.field(host.engine().getSystem(MovementSystem.class), "shapeRenderer");
            assertArrayEquals(view.val, outlines.getProjectionMatrix().val, 0.0001f);
        } finally {
            Constants.DEBUG = false;
        }
    }

    @Test
    public void shieldProtectsForThreeSecondsThenCoolsDownForTen() {
        ShieldButton button = GameHost.field(HudStageController.INSTANCE, "shieldButton");
        ShieldComponent shield = Components.SHIELD.get(game.getPlayerEntity());
        PlayerActor actor = game.getPlayerEntity().playerActor;
        host.moveTo(700, 960);
        float[] hitTriangle = actor.getPoly().getTransformedVertices().clone();
        host.tap(button);
        assertTrue(shield.isShielded);
        // Turning the shield on must leave the player's hit triangle exactly where it was.
        assertArrayEquals(hitTriangle, actor.getPoly().getTransformedVertices(), 0.01f);
        host.mobOnPlayer();
        assertEquals(0, (int) GameHost.field(game, "deathCount"));

        host.play(3300);
        assertFalse(shield.isShielded);
        assertTrue(shield.onCooldown);
        assertSame(((Image) GameHost.field(button, "shieldOff")).getDrawable(), button.getDrawable());
        host.tap(button);
        assertFalse(shield.isShielded);
        assertEquals(1, (int) GameHost.field(game, "shieldCount"));

        host.play(10200);
        assertFalse(shield.onCooldown);
        assertSame(((Image) GameHost.field(button, "shieldOn")).getDrawable(), button.getDrawable());
    }

    @Test
    public void anHourglassAddsFiveSecondsOnce() {
        PowerupEntity hourglass = seededHourglass();
        Vector2 at = Components.LOCATION.get(hourglass).pos;
        // Standing 300 units away for 600 ms lets the new game's entities wake without picking the
        // hourglass up early.
        host.moveTo(at.x + 300, at.y);
        host.play(600);
        int clocks = GameHost.plays(Art.clock_sound);
        long before = game.getRemainingTime();
        host.moveTo(at.x, at.y);
        host.frames(5);
        // The 300 ms tolerance covers the frames that pass while the hourglass is collected.
        assertEquals(before + 5000, game.getRemainingTime(), 300);
        assertEquals(clocks + 1, GameHost.plays(Art.clock_sound));
        assertFalse(host.engine().getEntities().contains(hourglass, true));
    }

    @Test
    public void whenTimeRunsOutTheScoreScreenShowsTheScore() {
        host.enterZone(1);
        // About 25 seconds at the start, plus more than 9 seconds from zone 1, runs out within
        // roughly 35 seconds; 35 500 ms leaves some margin.
        host.play(35_500);
        assertEquals(StateSystem.GameState.SCORE, StateSystem.INSTANCE.getCurrentState());
        TextButton score = GameHost.field(ScoreScreenController.INSTANCE, "score");
        assertEquals("1", score.getText().toString());
        assertTrue(Art.score_music.isPlaying());
        assertEquals(1, ((RunKittyRun) host.launcher.getApplicationListener()).getPreferences().gamesPlayed());
    }

    @Test
    public void pauseFreezesTheGameAndResumeCarriesOnWithTheTimeLeft() {
        host.enterZone(1);
        host.tap((Actor) GameHost.field(HudStageController.INSTANCE, "pause"));
        assertEquals(StateSystem.GameState.PAUSED, StateSystem.INSTANCE.getCurrentState());
        long left = game.getRemainingTime();
        Vector2 mob = Components.LOCATION.get(host.mobs().get(0)).pos.cpy();
        host.play(500);
        assertEquals(left, game.getRemainingTime());
        assertEquals(mob, Components.LOCATION.get(host.mobs().get(0)).pos);
        TextButton score = GameHost.field(PauseController.INSTANCE, "score");
        TextButton time = GameHost.field(PauseController.INSTANCE, "timeLabelMin");
        assertEquals("1", score.getText().toString());
        assertEquals(left / 1000 + " : " + left % 1000 / 100, time.getText().toString());

        host.tap((Actor) GameHost.field(PauseController.INSTANCE, "resume"));
        assertEquals(StateSystem.GameState.RUNNING, StateSystem.INSTANCE.getCurrentState());
        assertEquals(left, game.getRemainingTime(), 200);

        host.quitToScore();
        assertEquals(StateSystem.GameState.SCORE, StateSystem.INSTANCE.getCurrentState());
    }

    @Test
    public void theScoreBackgroundKeepsItsShapeOnAScaledScreen() {
        float scale = Constants.scale;
        Constants.scale = 1.5f;
        try {
            host.controller.pause().stop().destroy();
            host = new GameHost();
            Image background = GameHost.field(ScoreScreenController.INSTANCE, "scoreBackground");
            assertEquals(Art.score_background_sprite.getWidth() * 1.5f, background.getWidth(), 0.01f);
            assertEquals(Art.score_background_sprite.getHeight() * 1.5f, background.getHeight(), 0.01f);
        } finally {
            Constants.scale = scale;
        }
    }

    @Test
    public void scoreScreenPlaysAFreshGameOrQuitsToTheMenu() {
        host.enterZone(1);
        host.mobOnPlayer();
        host.quitToScore();
        host.playAgain();
        assertEquals(StateSystem.GameState.RUNNING, StateSystem.INSTANCE.getCurrentState());
        assertEquals(0, game.getCurrentScore());
        assertEquals(0, (int) GameHost.field(game, "deathCount"));
        assertEquals(25000, game.getRemainingTime(), 1000);
        assertEquals(new Vector2(320, 960), host.playerPos());
        assertEquals(10, host.mobs().size());
        assertNotNull(game.getMap().getLayers().get("wall2"));

        host.quitToScore();
        host.tap((Actor) GameHost.field(ScoreScreenController.INSTANCE, "quitButton"));
        host.frames(1);
        assertEquals(StateSystem.GameState.STOPPED, StateSystem.INSTANCE.getCurrentState());
        assertTrue(Art.menu_music.isPlaying());
    }
}
