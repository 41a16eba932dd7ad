// Stand-in for Google Play Games services, which cannot be had here: leaderboards and achievements
// are kept on this device (the best score per leaderboard id, unlocked ids, steps per id), and each
// screen intent names the screen it asks for.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();

    private Games() {
    }

    public static final class Leaderboards {
        public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
        public static final Map<String, Long> bestScores = new HashMap<>();

        private Leaderboards() {
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Long best = bestScores.get(leaderboardId);
            // Higher always wins here; Play Games leaderboards can rank lower scores first.
            if (best == null || score > best) {
                bestScores.put(leaderboardId, score);
            }
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_LEADERBOARDS);
        }
    }

    public static final class Achievements {
        public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
        public static final Set<String> unlocked = new HashSet<>();
        public static final Map<String, Integer> steps = new HashMap<>();

        private Achievements() {
        }

        public static void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }

        public static void increment(GoogleApiClient client, String id, int numSteps) {
            // Sums without a cap or unlock, unlike Play Games.
            steps.merge(id, numSteps, Integer::sum);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }
    }
}
