package com.syrobex.runkitty.inputs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.syrobex.runkitty.controller.GameController;
import com.syrobex.runkitty.systems.UserMoveSystem;
import com.syrobex.runkitty.ui.screenhelper.OrthographicCameraWithVirtualViewport;

/**
 * Keyboard path to the player's movement: while arrow keys are held, each running frame pushes the
 * player that way, as the touchpad does by touch.
 */
public class InputManager extends InputAdapter {

    private GameController game;

    public InputManager(OrthographicCameraWithVirtualViewport cam, GameController game) {
        this.game = game;
    }

    /**
     * Opposite keys cancel: left and right together give x = 0. A diagonal gives (1, 1), not
     * scaled to length 1.
     */
    public void update(float delta) {
        float x = 0, y = 0;
        if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) x--;
        if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) x++;
        if (Gdx.input.isKeyPressed(Input.Keys.DOWN)) y--;
        if (Gdx.input.isKeyPressed(Input.Keys.UP)) y++;
        // A frame with no arrow key held makes no moveStick call.
        if (x != 0 || y != 0) {
            UserMoveSystem.moveStick(game.getPlayerEntity(), x, y);
        }
    }
}
