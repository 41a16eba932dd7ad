/*
 * Builds the end-of-run screen on a Stage: play and quit buttons at one fifth of the height, a
 * score backdrop from mid-height, a score label centred on it, and achievement and leaderboard
 * buttons in the top corners. Every handler acts only in the StateSystem SCORE state. Play
 * switches to RUNNING and calls game.startOver. Quit switches to STOPPED, the state the menu's
 * handlers need. The service buttons forward to GameServiceInterface.
 */
package com.syrobex.runkitty.controller;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.syrobex.runkitty.GameServiceInterface;
import com.syrobex.runkitty.systems.SoundSystem;
import com.syrobex.runkitty.systems.StateSystem;
import com.syrobex.runkitty.ui.Art;
import com.syrobex.runkitty.ui.elements.ScoreLabel;
import com.syrobex.runkitty.util.Constants;

import java.util.HashMap;
import java.util.Map;

public class ScoreScreenController {

    public static ScoreScreenController INSTANCE = null;
    private Image goButton;
    private Image quitButton;
    private Image achievement;
    private Image leaderboard;
    private Image scoreBackground;
    private ScoreLabel score;

    private Stage stage;
    private GameController game;
    private Map<Entity, Actor> entityActors;
    private GameServiceInterface gameServiceInterface;

    public static ScoreScreenController init(Stage stage, GameController game, GameServiceInterface gameServiceInterface) {
        ScoreScreenController scoreScreenController = new ScoreScreenController(stage, game, gameServiceInterface);
        INSTANCE = scoreScreenController;
        return scoreScreenController;
    }

    /**
     * The fields are assigned before createScoreScreen because its listeners and labels use game
     * and gameServiceInterface.
     */
    private ScoreScreenController(final Stage stage, GameController game, GameServiceInterface gameServiceInterface) {
        this.stage = stage;
        this.game = game;
        entityActors = new HashMap<Entity, Actor>();
        this.gameServiceInterface = gameServiceInterface;
        createScoreScreen();

    }

    private void createScoreScreen() {

        goButton = new Image(Art.play_button_sprite);
        // The width is divided by 10 as an integer before scaling. For example, 1280x720 places
        // the play button at (704, 144) and the quit button at (320, 144). The position does not
        // depend on size, so setSize coming after it has no effect on placement.
        goButton.setPosition(5.5f * (Gdx.graphics.getWidth() / 10), Gdx.graphics.getHeight() / 10 * 2);
        goButton.setSize(Art.play_button_sprite.getWidth() * Constants.scale, Art.play_button_sprite.getHeight() * Constants.scale);
        goButton.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Play restarts only from the score screen: the go sound plays, the state becomes
                // RUNNING, and startOver is called.
                if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.SCORE) {
                    SoundSystem.playGoSound();
                    StateSystem.INSTANCE.setCurrentState(StateSystem.GameState.RUNNING);
                    game.startOver();
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        stage.addActor(goButton);

        quitButton = new Image(Art.quit_button_sprite);
        quitButton.setPosition(2.5f * (Gdx.graphics.getWidth() / 10), Gdx.graphics.getHeight() / 10 * 2);
        quitButton.setSize(Art.quit_button_sprite.getWidth() * Constants.scale, Art.quit_button_sprite.getHeight() * Constants.scale);
        quitButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Quit only changes the state to STOPPED, which is the state the main menu's
                // buttons respond to.
                if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.SCORE) {
                    SoundSystem.playQuitSound();
                    StateSystem.INSTANCE.setCurrentState(StateSystem.GameState.STOPPED);
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(quitButton);

        scoreBackground = new Image(Art.score_background_sprite);
        scoreBackground.setSize(Art.score_background_sprite.getWidth() * Constants.scale, Art.score_background_sprite.getHeight() * Constants.scale);
        // The backdrop keeps its scaled sprite size rather than filling the screen. Its bottom
        // edge is at half the height in integer arithmetic, so 720 gives 360.
        scoreBackground.setPosition(0f, (Gdx.graphics.getHeight() / 10) * 5 );
        stage.addActor(scoreBackground);

        score = new ScoreLabel(" ", Art.skin, game);
        // The label's left edge is at the horizontal centre, and it is centred vertically on the
        // backdrop. Its height is read right after it is built with a single-space text.
        score.setPosition(Gdx.graphics.getWidth() / 2, scoreBackground.getY() + scoreBackground.getHeight() / 2f - score.getHeight()/2f);
        stage.addActor(score);

        createServicesButtons();
    }

    /**
     * These buttons mirror the main menu's corner buttons but respond only in SCORE. Each plays
     * the quit sound before calling the service.
     */
    private void createServicesButtons() {

        achievement = new Image(Art.achievement_sprite);
        achievement.setSize(Art.achievement_sprite.getWidth() * Constants.scale, Art.achievement_sprite.getHeight() * Constants.scale);
        achievement.setPosition(Constants.scale * 30, Gdx.graphics.getHeight() - achievement.getHeight() - Constants.scale * 30);
        stage.addActor(achievement);

        achievement.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.SCORE)    {
                    SoundSystem.playQuitSound();
                    gameServiceInterface.showAchievements();
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        leaderboard = new Image(Art.leaderboard_sprite);
        leaderboard.setSize(Art.leaderboard_sprite.getWidth() * Constants.scale, Art.leaderboard_sprite.getHeight() * Constants.scale);
        leaderboard.setPosition(Gdx.graphics.getWidth() - leaderboard.getWidth() - Constants.scale * 30, Gdx.graphics.getHeight() - leaderboard.getHeight() - Constants.scale * 30);
        stage.addActor(leaderboard);

        leaderboard.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.SCORE)    {
                    SoundSystem.playQuitSound();
                    gameServiceInterface.showScores();
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

    }
}
