/*
 * Builds the in-game heads-up display on a scene2d Stage: a shield button, a touchpad, a score
 * label, a countdown label and a pause image. Construction runs createHUD, which adds the actors,
 * places the shield button and touchpad through updatePositions, and then adds the pause image.
 * The touch handlers read and change the shared StateSystem state. The shield button acts only
 * while RUNNING and arms the player's ShieldComponent. The pause image toggles between RUNNING and
 * PAUSED. updatePositions is public, so the controls can be moved to the other side after the
 * left-control preference changes.
 */
package com.syrobex.runkitty.controller;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.syrobex.runkitty.model.Components;
import com.syrobex.runkitty.model.components.ShieldComponent;
import com.syrobex.runkitty.systems.SoundSystem;
import com.syrobex.runkitty.systems.StateSystem;
import com.syrobex.runkitty.ui.Art;
import com.syrobex.runkitty.ui.FadeActor;
import com.syrobex.runkitty.ui.elements.CTouchPad;
import com.syrobex.runkitty.ui.elements.CountdownTimerLabel;
import com.syrobex.runkitty.ui.elements.ScoreLabel;
import com.syrobex.runkitty.ui.elements.ShieldButton;
import com.syrobex.runkitty.util.Constants;
import com.syrobex.runkitty.util.GamePreferences;

import java.util.HashMap;
import java.util.Map;

public class HudStageController implements EntityListener {

    /**
     * Set by init. MenuStageController's slider listener calls updatePositions through this field,
     * so init must have run before that slider is moved.
     */
    public static HudStageController INSTANCE = null;
    private Image pause;
    private ScoreLabel score;
    private ShieldButton shieldButton;
    private CountdownTimerLabel timeLabelMin;
    private Touchpad touchpad;
    private Stage stage;
    private GameController game;
    private Map<Entity, Actor> entityActors;
    private GamePreferences preferences;

    /**
     * Each call builds a new controller, adds a fresh set of actors to the given stage and
     * replaces INSTANCE. An earlier controller can then no longer be reached through INSTANCE.
     */
    public static HudStageController init(final Stage stage, GameController game, GamePreferences preferences) {
        HudStageController hudStageController = new HudStageController(stage, game, preferences);
        INSTANCE = hudStageController;
        return hudStageController;
    }

    /**
     * The fields are assigned before createHUD because it reads stage and game, and
     * updatePositions reads preferences.
     */
    private HudStageController(final Stage stage, GameController game, GamePreferences preferences) {
        this.stage = stage;
        this.game = game;
        entityActors = new HashMap<Entity, Actor>();
        this.preferences = preferences;
        createHUD();

    }

    private void createHUD() {
        shieldButton = new ShieldButton(Art.shield_button_sprite, Art.shield_cd_button_sprite, game);
        // The sprite size is multiplied by Constants.scale. For example, a 64-unit-wide sprite
        // with scale 2 becomes 128 units wide.
        shieldButton.setSize(Art.shield_button_sprite.getWidth() * Constants.scale,
                Art.shield_button_sprite.getHeight() * Constants.scale);
        shieldButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touches in any state other than RUNNING do nothing. The inherited touchDown
                // returns false, so this listener gets no later touchUp or drag events for the
                // touch.
                if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.RUNNING) {
                    ShieldComponent sc = Components.SHIELD.get(game.getPlayerEntity());

                    // A tap during cooldown is ignored. Otherwise the shield is armed for
                    // player_shield_duration, and the cooldown counter restarts from the
                    // component's own cooldown value.
                    if (!sc.onCooldown) {
                        sc.lastShield = System.currentTimeMillis();
                        sc.timeRemaining = Constants.player_shield_duration;
                        sc.isShielded = true;
                        sc.onCooldown = true;
                        sc.cooldownRemaining = sc.cooldown;
                        game.shieldUsed();
                    }
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(shieldButton);

        touchpad = new CTouchPad(10, Art.skin, game);
        // The position given here is replaced by the call to updatePositions below. Only the
        // 200*scale size lasts.
        touchpad.setBounds(30, 30, 200 * Constants.scale, 200 * Constants.scale);
        stage.addActor(touchpad);

        score = new ScoreLabel(" ", Art.skin, game);
        // The label sits 100*scale from the right edge and 50*scale below the top. For example,
        // 1280x720 at scale 1 gives (1180, 670).
        score.setPosition(Gdx.graphics.getWidth() - 100 * Constants.scale, Gdx.graphics.getHeight() - (50 * Constants.scale));
        stage.addActor(score);

        timeLabelMin = new CountdownTimerLabel(" ", Art.skin, game);
        // Both divisions are integer divisions. A height of 725 gives 72*9 = 648, not 652.5.
        timeLabelMin.setPosition(Gdx.graphics.getWidth() / 2, (Gdx.graphics.getHeight() / 10) * 9);
        stage.addActor(timeLabelMin);

        // This must come after the shield button and touchpad exist, because updatePositions reads
        // their widths.
        updatePositions();
        createPause();
    }

    private void createPause() {

        pause = new Image(Art.pause_button_sprite);
        // setSize runs before setPosition, so the getHeight used for the y offset is the scaled
        // height.
        pause.setSize(pause.getWidth() * Constants.scale, pause.getHeight() * Constants.scale);
        pause.setPosition(Constants.scale * 30, Gdx.graphics.getHeight() - (Constants.scale * 30) - pause.getHeight());
        pause.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The state is set before game.pause or game.resume in both branches. Any state
                // other than RUNNING or PAUSED leaves the tap with no effect.
                if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.RUNNING) {
                    StateSystem.INSTANCE.setCurrentState(StateSystem.GameState.PAUSED);
                    game.pause();

                    SoundSystem.playQuitSound();
                }
                else if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.PAUSED) {
                    StateSystem.INSTANCE.setCurrentState(StateSystem.GameState.RUNNING);
                    game.resume();

                    SoundSystem.playQuitSound();
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        stage.addActor(pause);
    }

    public void updatePositions() {
        // With left control, the touchpad sits bottom-left and the shield button bottom-right,
        // both with a 45*scale margin. For example, width 1280, scale 1 and a 100-wide button put
        // the button at x = 1135. The else branch mirrors this layout.
        if (preferences.isLeftControl()) {
            shieldButton.setPosition(Gdx.graphics.getWidth() - (45) * Constants.scale - shieldButton.getWidth(), 45 * Constants.scale);
            touchpad.setPosition(45 * Constants.scale, 45 * Constants.scale);
        } else {
            shieldButton.setPosition(45 * Constants.scale, 45 * Constants.scale);
            touchpad.setPosition(Gdx.graphics.getWidth() - (45 * Constants.scale) - touchpad.getWidth(), 45 * Constants.scale);
        }
    }
    /**
     * The EntityListener callbacks do nothing, so registering this controller with an engine has
     * no effect.
     */
    public void entityAdded(Entity entity) {

    }

    public void entityRemoved(Entity entity) {

    }

    /**
     * Each call adds a new FadeActor to the stage. The two methods differ only in the int passed
     * to its constructor.
     */
    public void fadeEffect() {
        stage.addActor(new FadeActor(0));
    }

    public void checkpointEffect() {
        stage.addActor(new FadeActor(1));
    }
}
