/*
 * Checks the Android launcher's services through GameHost: Play Games sign-in, the banner and
 * interstitial ads, leaderboard and achievement reports, the analytics tracker, and pausing the
 * activity. The static collections on Games.Leaderboards and Games.Achievements record what
 * reached the game service. They outlive a single test, so they are cleared before each new host
 * is built. Screens opened for a result are read back from Robolectric's shadow of the activity.
 */
package com.syrobex.runkitty.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.games.Games;
import com.syrobex.runkitty.controller.GameController;
import com.syrobex.runkitty.controller.HudStageController;
import com.syrobex.runkitty.controller.MenuStageController;
import com.syrobex.runkitty.controller.PauseController;
import com.syrobex.runkitty.controller.ScoreScreenController;
import com.syrobex.runkitty.model.Components;
import com.syrobex.runkitty.model.components.ShieldComponent;
import com.syrobex.runkitty.systems.StateSystem;
import com.syrobex.runkitty.ui.Art;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private GameHost host;

    @Before
    public void start() {
        Games.Leaderboards.bestScores.clear();
        Games.Achievements.unlocked.clear();
        Games.Achievements.steps.clear();
        host = new GameHost();
    }

    private boolean bannerShown() {
        // A banner counts as shown only while it is visible and not paused.
        return host.launcher.adView.getVisibility() == View.VISIBLE && !host.launcher.adView.isPaused();
    }

    private void tap(Object controller, String actor) {
        host.tap((Actor) GameHost.field(controller, actor));
    }

    /**
     * Taps the button, then requires the next activity started for a result to carry the given
     * intent action.
     */
    private void assertOpens(Object controller, String button, String action) {
        tap(controller, button);
        assertEquals(action, shadowOf(host.launcher).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void loginAtCreateSignsInAndLogOutSignsOut() {
        // The launcher is signed in right after creation, with no tap needed.
        assertTrue(host.launcher.isSignedIn());
        host.launcher.logOut();
        assertFalse(host.launcher.isSignedIn());
    }

    @Test
    public void bannerHidesOnlyWhileAGameRuns() {
        assertTrue(bannerShown());
        host.tapPlay();
        assertEquals(View.GONE, host.launcher.adView.getVisibility());
        assertTrue(host.launcher.adView.isPaused());
        tap(HudStageController.INSTANCE, "pause");
        assertTrue(bannerShown());
        tap(PauseController.INSTANCE, "resume");
        assertFalse(bannerShown());
        host.quitToScore();
        assertTrue(bannerShown());
    }

    @Test
    public void everyThirdScoreScreenShowsTheInterstitial() {
        final int[] closed = {0};
        final AdListener loadsNext = host.launcher.interAd.getAdListener();
        // The original listener is kept and still called from inside the wrapper, so the
        // launcher's own handling of a closed ad still runs. The final isLoaded check depends on
        // that.
        host.launcher.interAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
                loadsNext.onAdClosed();
            }
        });
        host.tapPlay();
        // Two score screens pass with no interstitial closed; the third shows one, and during it
        // the banner is GONE.
        for (int game = 1; game <= 2; game++) {
            host.quitToScore();
            assertTrue(bannerShown());
            host.playAgain();
        }
        assertEquals(0, closed[0]);
        host.quitToScore();
        assertTrue(closed[0] > 0);
        assertEquals(View.GONE, host.launcher.adView.getVisibility());
        assertTrue(host.launcher.interAd.isLoaded());
    }

    @Test
    public void scoresAndAchievementsReachTheGameServiceWhenSignedIn() {
        GameController game = host.game();
        host.tapPlay();
        // Each loss puts the player back at the start, so the player is moved away again before
        // every mob contact until 25 lives are lost.
        while ((int) GameHost.field(game, "deathCount") < 25) {
            host.moveTo(700, 960);
            host.mobOnPlayer();
        }
        // point % 5 visits zones 1, 2, 3, 4, 0, 1 … in course order, so each zone is the next one
        // when entered and all 50 points score.
        for (int point = 1; point <= 50; point++) host.enterZone(point % 5);
        ShieldComponent shield = Components.SHIELD.get(game.getPlayerEntity());
        for (int i = 0; i < 25; i++) {
            // Clearing onCooldown before each tap lets 25 shields start in a row.
            shield.onCooldown = false;
            tap(HudStageController.INSTANCE, "shieldButton");
        }
        host.quitToScore();

        // The leaderboard gets the score of 50, nine achievements are unlocked, and two
        // incremental achievements record 25 and 1 steps.
        assertEquals(Long.valueOf(50), Games.Leaderboards.bestScores.get(host.launcher.getString(R.string.leaderboard_highscore)));
        assertEquals(new HashSet<>(Arrays.asList("CgkIoa_Az4wdEAIQBA", "CgkIoa_Az4wdEAIQAw", "CgkIoa_Az4wdEAIQCg",
                "CgkIoa_Az4wdEAIQBQ", "CgkIoa_Az4wdEAIQBg", "CgkIoa_Az4wdEAIQDA", "CgkIoa_Az4wdEAIQBw",
                "CgkIoa_Az4wdEAIQCw", "CgkIoa_Az4wdEAIQCQ")), Games.Achievements.unlocked);
        assertEquals(Integer.valueOf(25), Games.Achievements.steps.get("CgkIoa_Az4wdEAIQDQ"));
        assertEquals(Integer.valueOf(1), Games.Achievements.steps.get("CgkIoa_Az4wdEAIQCA"));
    }

    @Test
    public void nothingReachesTheGameServiceWhenSignedOut() {
        // With the player signed out, a lost life, a shield and a finished game must leave all
        // three records empty.
        host.launcher.logOut();
        host.tapPlay();
        host.moveTo(700, 960);
        host.mobOnPlayer();
        tap(HudStageController.INSTANCE, "shieldButton");
        host.quitToScore();
        assertTrue(Games.Leaderboards.bestScores.isEmpty());
        assertTrue(Games.Achievements.unlocked.isEmpty());
        assertTrue(Games.Achievements.steps.isEmpty());
    }

    @Test
    public void serviceButtonsOpenTheirScreensOnlyWhenSignedIn() {
        assertOpens(MenuStageController.INSTANCE, "achievement", Games.Achievements.ACTION_SHOW_ACHIEVEMENTS);
        assertOpens(MenuStageController.INSTANCE, "leaderboard", Games.Leaderboards.ACTION_SHOW_LEADERBOARDS);
        host.tapPlay();
        host.quitToScore();
        assertOpens(ScoreScreenController.INSTANCE, "leaderboard", Games.Leaderboards.ACTION_SHOW_LEADERBOARDS);
        assertOpens(ScoreScreenController.INSTANCE, "achievement", Games.Achievements.ACTION_SHOW_ACHIEVEMENTS);

        // After signing out, the score screen's buttons must start no activity at all.
        host.launcher.logOut();
        tap(ScoreScreenController.INSTANCE, "achievement");
        tap(ScoreScreenController.INSTANCE, "leaderboard");
        assertNull(shadowOf(host.launcher).getNextStartedActivityForResult());
    }

    @Test
    public void trackerIsMadeFromTheAnalyticsIdWithReportingOn() {
        // The tracker is keyed by the analytics_id string resource, with exception reporting,
        // advertising id collection and automatic activity tracking all set to "true".
        assertEquals(host.launcher.getString(R.string.analytics_id), AndroidLauncher.tracker.get("&tid"));
        assertEquals("true", AndroidLauncher.tracker.get("exceptionReporting"));
        assertEquals("true", AndroidLauncher.tracker.get("advertisingIdCollection"));
        assertEquals("true", AndroidLauncher.tracker.get("autoActivityTracking"));
    }

    @Test
    public void pausingTheActivityPausesTheGameUntilThePlayerResumesIt() {
        GameController game = host.game();
        host.tapPlay();
        host.frames(2);
        Music song = Art.game_music;
        assertTrue(song.isPlaying());
        host.pauseActivity();
        assertEquals(StateSystem.GameState.PAUSED, StateSystem.INSTANCE.getCurrentState());
        assertFalse(song.isPlaying());
        long left = game.getRemainingTime();
        host.play(300);
        assertEquals(left, game.getRemainingTime());

        host.controller.resume();
        host.frames(2);
        assertTrue(song.isPlaying());
        assertEquals(StateSystem.GameState.PAUSED, StateSystem.INSTANCE.getCurrentState());
        tap(PauseController.INSTANCE, "resume");
        assertEquals(StateSystem.GameState.RUNNING, StateSystem.INSTANCE.getCurrentState());
        assertEquals(left, game.getRemainingTime(), 200);
    }

    @Test
    public void resumingKeepsAMutedGameSilent() {
        // Muting from the menu must survive an activity pause and resume: the game music stays
        // stopped.
        tap(MenuStageController.INSTANCE, "mute");
        host.tapPlay();
        Music song = Art.game_music;
        host.pauseActivity();
        host.controller.resume();
        host.frames(2);
        assertFalse(song.isPlaying());
    }
}
