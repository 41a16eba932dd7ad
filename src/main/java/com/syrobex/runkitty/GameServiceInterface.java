package com.syrobex.runkitty;

/**
 * Platform bridge for sign-in, leaderboards and achievements; the game calls login once at the end
 * of create.
 */
public interface GameServiceInterface {
    void login();

    /**
     * Used to determine if a user is already signed in
     *
     * @return boolean if the user is signed in
     */
    boolean isSignedIn();

    /**
     * Launch the achievement screen
     */
    void showAchievements();

    /**
     * Launch the Leaderboard screen
     */
    void showScores();

    /**
     * Submit a score to the leaderboard
     * @param score an int value
     */
    void submitScore(int score);

    /**
     * Unlock an achievement by type
     * @param achievementType
     */
    void unlockAchievements(String achievementType);


    /**
     * Log Out
     */
    void logOut();

    /**
     * Takes an achievement identifier to step forward rather than unlock outright.
     */
    void incrementAchievement(String achievementID);
}
