/*
 * Builds the pause overlay on a Stage: its own score and countdown labels, placed at the same
 * coordinates the HUD uses, plus quit and resume images on either side of the screen centre. Both
 * handlers act only while StateSystem is PAUSED. Resume sets RUNNING and then calls game.resume.
 * Quit calls game.resume, then game.gameOver, and switches to the SCORE state last.
 */
package com.syrobex.runkitty.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.syrobex.runkitty.systems.SoundSystem;
import com.syrobex.runkitty.systems.StateSystem;
import com.syrobex.runkitty.ui.Art;
import com.syrobex.runkitty.ui.elements.CountdownTimerLabel;
import com.syrobex.runkitty.ui.elements.ScoreLabel;
import com.syrobex.runkitty.util.Constants;

public class PauseController {

    public static PauseController INSTANCE = null;

    private Image resume;
    private Image quit;

    private ScoreLabel score;
    private CountdownTimerLabel timeLabelMin;

    private Stage stage;
    private GameController game;

    /**
     * Each call builds a new overlay on the given stage and replaces INSTANCE.
     */
    public static PauseController init(Stage stage, GameController game) {
        PauseController pauseController = new PauseController(stage, game);
        INSTANCE = pauseController;
        return pauseController;
    }

    private PauseController(final Stage stage, GameController game) {
        this.stage = stage;
        this.game = game;
        createPause();
    }

    private void createPause() {

        // The coordinates match the HUD's labels, so the values stay in the same place when
        // paused.
        score = new ScoreLabel(" ", Art.skin, game);
        score.setPosition(Gdx.graphics.getWidth() - 100 * Constants.scale, Gdx.graphics.getHeight() - (50 * Constants.scale));
        stage.addActor(score);

        timeLabelMin = new CountdownTimerLabel(" ", Art.skin, game);
        timeLabelMin.setPosition(Gdx.graphics.getWidth() / 2, (Gdx.graphics.getHeight() / 10) * 9);
        stage.addActor(timeLabelMin);

        quit = new Image(Art.pause_quit_sprite);
        quit.setSize(quit.getWidth() * Constants.scale, quit.getHeight() * Constants.scale);

        // The quit image's right edge sits 50 units left of centre, and that margin is not scaled.
        // For example, width 1280 and a 200-wide image give x = 390.
        quit.setPosition((Gdx.graphics.getWidth() / 2 - quit.getWidth() - 50f), Gdx.graphics.getHeight() / 2 - quit.getHeight()/2f);
        quit.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.PAUSED) {
                    // resume runs before gameOver, so gameOver is called on a game that is no
                    // longer paused. SCORE is set only after the sound plays.
                    game.resume();
                    game.gameOver();

                    SoundSystem.playQuitSound();
                    StateSystem.INSTANCE.setCurrentState(StateSystem.GameState.SCORE);
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(quit);

        resume = new Image(Art.pause_resume_sprite);
        resume.setSize(resume.getWidth() * Constants.scale, resume.getHeight() * Constants.scale);

        // The left edge sits 50 units right of centre, computed in integer arithmetic. For
        // example, width 1280 gives x = 690.
        resume.setPosition((Gdx.graphics.getWidth() / 2 + 50), Gdx.graphics.getHeight() / 2 - resume.getHeight()/2f);
        resume.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.PAUSED) {
                    // The state is set before game.resume, the same order the HUD's pause toggle
                    // uses.
                    StateSystem.INSTANCE.setCurrentState(StateSystem.GameState.RUNNING);
                    SoundSystem.playGoSound();
                    game.resume();
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        stage.addActor(resume);
    }
}
