/*
 * Runs a wall-clock countdown in milliseconds and calls the controller's game over once it runs
 * out. startTimer sets the start time and length, addTime extends the length, and update compares
 * elapsed time against it each frame; pause stores the time left and resume restarts the countdown
 * from that amount.
 */
package com.syrobex.runkitty.systems;

import com.badlogic.ashley.core.EntitySystem;
import com.syrobex.runkitty.controller.GameController;

public class TimingSystem extends EntitySystem {

    private GameController game;


    private long timerLength;
    private long timerStart;
    private long timerStop;

    private boolean active;

    private boolean paused;
    private long remainingWhenPaused;
    private long pauseTime;

    public TimingSystem(GameController game) {
        this.game = game;

        active = false;
        paused = false;
    }

    public void startTimer( long timerLength) {
        this.timerLength = timerLength;
        this.timerStart = System.currentTimeMillis();
        this.active = true;
    }

    public void stopTimer() {
        timerStop = System.currentTimeMillis();
        active = false;
    }

    /**
     * While running, adding 5000 to a 60000 length moves the end five seconds later.
     */
    public void addTime(long timeAdded) {
        this.timerLength += timeAdded;
    }

    public void pause() {
        paused = true;
        remainingWhenPaused = (timerStart + timerLength) - System.currentTimeMillis();
    }


    public void resume() {
        paused = false;
        // Restarting with the stored remainder resets timerStart to now: paused with 40000 left,
        // the timer resumes with length 40000 however long the pause lasted.
        startTimer( remainingWhenPaused );
    }

    @Override
    public void update(float deltaTime) {
        // The active flag makes this fire once, because timeUp clears it.
        if((System.currentTimeMillis() - timerStart) >= timerLength && active) {
            timeUp();
        }
    }

    private void timeUp() {
        game.gameOver();
        timerStop = System.currentTimeMillis();
        active = false;
    }

    /**
     * Can be negative once the end time has passed.
     */
    public long getTimeRemaining() {
        if( !paused )
            return (timerStart + timerLength) - System.currentTimeMillis();
        else
            return remainingWhenPaused;
    }

    public long getTimerStart() {
        return timerStart;
    }

    public long getTimerStop() {
        return timerStop;
    }
}
