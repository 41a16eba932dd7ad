package com.syrobex.runkitty.systems;

/**
 * Holds the single game state; INSTANCE stays null until init is called, and each init replaces it
 * with a new STOPPED instance.
 */
public class StateSystem {

    public static StateSystem INSTANCE = null;

    public static StateSystem init(){
        INSTANCE = new StateSystem();
        return INSTANCE;
    }

    //RUNNING - game is running
    //PAUSED - game is not running but can resume
    //STOPPED - game is not running and reset
    public enum GameState {RUNNING, PAUSED, STOPPED, SCORE};

    private GameState currentState;

    private StateSystem(){
        currentState = GameState.STOPPED;
    }

    public GameState getCurrentState() {
        return currentState;
    }

    public void setCurrentState(GameState currentState) {
        this.currentState = currentState;
    }

}
