/*
 * Builds the main menu on a Stage: a centred background and play button, a logo above them, a mute
 * toggle, a two-position slider for the control side, and achievement and leaderboard buttons.
 * Every handler acts only in the StateSystem STOPPED state. Play switches to RUNNING and calls
 * game.startOver. Mute flips the stored preference and swaps the shown image. The slider writes
 * the left-control preference and asks HudStageController.INSTANCE to reposition the HUD controls,
 * so the HUD must already be initialised when the slider is moved. The two service buttons forward
 * to GameServiceInterface.
 */
package com.syrobex.runkitty.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.syrobex.runkitty.GameServiceInterface;
import com.syrobex.runkitty.systems.SoundSystem;
import com.syrobex.runkitty.systems.StateSystem;
import com.syrobex.runkitty.ui.Art;
import com.syrobex.runkitty.util.Constants;
import com.syrobex.runkitty.util.GamePreferences;

public class MenuStageController {

    public static MenuStageController INSTANCE = null;
    private Image playButton;
    private Image logo;
    private Image leaderboard;
    private Image achievement;
    private Slider slider;
    private Image background;
    private Image mute;
    private Image mute_off;
    private Image mute_on;
    private Stage stage;
    private GameController game;
    private GameServiceInterface gameServiceInterface;
    private GamePreferences preferences;

    /**
     * Returns INSTANCE, which is the object just built.
     */
    public static MenuStageController init(Stage stage, GameController game, GameServiceInterface gameServiceInterface, GamePreferences preferences) {
        MenuStageController menuStageController = new MenuStageController(stage, game, gameServiceInterface, preferences);
        INSTANCE = menuStageController;
        return INSTANCE;
    }

    /**
     * preferences is assigned before showSplashMenuHD because createMute and createSlider read it
     * while building their actors.
     */
    private MenuStageController(final Stage stage, GameController game, GameServiceInterface gameServiceInterface, GamePreferences preferences) {
        this.stage = stage;
        this.game = game;
        this.gameServiceInterface = gameServiceInterface;
        this.preferences = preferences;
        showSplashMenuHD();
    }

    private void showSplashMenuHD() {

        //background
        background = new Image(Art.menu_bg_sprite);
        background.setSize(Art.menu_bg_sprite.getWidth() * Constants.scale, Art.menu_bg_sprite.getHeight() * Constants.scale);
        // The actor is centred by subtracting half its scaled size from half the screen size.
        // Gdx.graphics.getWidth()/2 is integer division, so a 1281-wide screen uses 640 as the
        // centre.
        background.setPosition(Gdx.graphics.getWidth() / 2 - background.getWidth() / 2f, Gdx.graphics.getHeight() / 2 - background.getHeight() / 2f);
        stage.addActor(background);

        //play button
        playButton = new Image(Art.play_button_sprite);
        playButton.setSize(Art.play_button_sprite.getWidth() * Constants.scale, Art.play_button_sprite.getHeight() * Constants.scale);
        playButton.setPosition(Gdx.graphics.getWidth() / 2 - playButton.getWidth() / 2f, Gdx.graphics.getHeight() / 2 - playButton.getHeight() / 2f);
        playButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The state is set to RUNNING before startOver is called, and the go sound plays
                // first. A tap in any other state does nothing.
                if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.STOPPED) {
                    SoundSystem.playGoSound();
                    StateSystem.INSTANCE.setCurrentState(StateSystem.GameState.RUNNING);
                    game.startOver();
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(playButton);

        //logo
        logo = new Image(Art.logo_sprite);
        logo.setSize(Art.logo_sprite.getWidth() * Constants.scale, Art.logo_sprite.getHeight() * Constants.scale);
        // The logo's bottom edge sits 60*scale above the vertical centre. For example, height 720
        // at scale 1 gives y = 420.
        logo.setPosition(Gdx.graphics.getWidth() / 2 - logo.getWidth() / 2f, Gdx.graphics.getHeight() / 2 + 60 * Constants.scale);
        stage.addActor(logo);

        createMute();
        createSlider();
        createServicesButtons();
    }

    private void createMute() {
        // These two images are never added to the stage. They only hold the drawables that
        // updateMute copies into mute.
        mute_off = new Image(Art.mute_off_sprite);
        mute_on = new Image(Art.mute_on_sprite);

        mute = new Image(Art.mute_on_sprite);
        mute.setSize(mute.getWidth() * Constants.scale, mute.getHeight() * Constants.scale);
        // The button goes in the bottom-right corner with a 30*scale margin from each edge.
        mute.setPosition(Gdx.graphics.getWidth() - (30 * Constants.scale) - mute.getWidth(), (30 * Constants.scale));

        // This runs once before the listener is attached, so the image shows the stored preference
        // from the start.
        updateMute();

        mute.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.STOPPED) {
                    // The mute preference is flipped only while STOPPED. updateMute then refreshes
                    // the image to match.
                    if (preferences.isMute()) {
                        preferences.setMute(false);
                    }
                    else {
                        preferences.setMute(true);
                    }
                    updateMute();
                }

                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(mute);
    }

    /**
     * When mute is true, the mute_off drawable is shown. When mute is false, the mute_on drawable
     * is shown.
     */
    private void updateMute() {
        if (preferences.isMute()) {
            mute.setDrawable(mute_off.getDrawable());
        } else if (!preferences.isMute()) {
            mute.setDrawable(mute_on.getDrawable());
        }
    }

    private void createSlider() {

        // A new Skin is built here holding only the two toggle sprites. The style below reads its
        // drawables from this skin.
        Skin sliderSkin = new Skin();
        sliderSkin.add("background", Art.toggle_background_sprite);
        sliderSkin.add("knob", Art.toggle_knob_sprite);

        Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
        sliderStyle.background = sliderSkin.getDrawable("background");
        sliderStyle.knob = sliderSkin.getDrawable("knob");
        // The minimum width is set on the background drawable taken from sliderSkin, which is the
        // drawable the slider style uses.
        sliderStyle.background.setMinWidth(128f);

        // With a range of 0 to 1 and a step of 1, the slider has only two values: 0 means left
        // control and 1 means right. The style from Art.skin is replaced at once by setStyle.
        slider = new Slider(0, 1, 1, false, Art.skin);
        slider.setStyle(sliderStyle);

        // The slider is placed at 6% of the width and 7% of the height. For example, 1280x720
        // gives (76.8, 50.4).
        slider.setPosition(((0.6f * Gdx.graphics.getWidth()) / 10), ((0.7f * Gdx.graphics.getHeight()) / 10));

        // The slider starts at its minimum of 0, so it is moved to 1 only when left control is
        // off. The ChangeListener is added after this, so this initial sync neither writes the
        // preference nor touches HudStageController.INSTANCE.
        if (!preferences.isLeftControl()) {
            slider.setValue(1f);
        }

        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Outside STOPPED, the slider still moves, but the preference and the HUD layout
                // stay unchanged.
                if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.STOPPED) {

                    if (slider.getValue() == 0f) {
                        preferences.setLeftControl(true);
                        HudStageController.INSTANCE.updatePositions();
                    } else {
                        preferences.setLeftControl(false);
                        HudStageController.INSTANCE.updatePositions();
                    }

                }
            }
        });
        stage.addActor(slider);
    }

    private void createServicesButtons() {
        // The achievement button sits top-left and the leaderboard button top-right, each with a
        // 30*scale margin. Both play the quit sound before calling the service, and only while
        // STOPPED.
        achievement = new Image(Art.achievement_sprite);
        achievement.setSize(Art.achievement_sprite.getWidth() * Constants.scale, Art.achievement_sprite.getHeight() * Constants.scale);
        achievement.setPosition(Constants.scale * 30, Gdx.graphics.getHeight() - achievement.getHeight() - Constants.scale * 30);
        stage.addActor(achievement);

        achievement.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.STOPPED)    {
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
                if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.STOPPED)    {
                    SoundSystem.playQuitSound();
                    gameServiceInterface.showScores();
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

    }
}
