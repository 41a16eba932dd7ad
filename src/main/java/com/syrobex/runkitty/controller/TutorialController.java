/*
 * Shows three tutorial guide images on a scene2d stage and hides each one when it is touched. The
 * images are stacked and centred near the top of the screen. init builds the controller, and the
 * constructor creates, sizes, registers and positions all three images straight away. The result
 * is stored in the static INSTANCE. removeTutorial then empties the stage of every actor it holds.
 */
package com.syrobex.runkitty.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.syrobex.runkitty.ui.Art;
import com.syrobex.runkitty.util.Constants;
import com.syrobex.runkitty.util.GamePreferences;

public class TutorialController {

    /**
     * Holds the most recently built controller; it is null until init runs and is replaced by each
     * later call.
     */
    public static TutorialController INSTANCE = null;

    private Stage stage;
    private GameController game;
    private GamePreferences preferences;

    private Image guide01, guide02, guide03;

    /**
     * The constructor is private, so this is the only way to get an instance; the guides are
     * already on the stage when it returns.
     */
    public static TutorialController init(Stage stage, GameController game, GamePreferences preferences) {
        TutorialController tutorialController = new TutorialController(stage, game, preferences);
        INSTANCE = tutorialController;
        return tutorialController;
    }

    private TutorialController(Stage stage, GameController game, GamePreferences preferences) {
        this.stage = stage;
        this.game = game;
        this.preferences = preferences;
        // Stage and preferences must be non-null here, because createGuides adds actors at once
        // and positionGuides reads the control side immediately.
        createGuides();
    }

    private void createGuides() {
        guide01 = new Image(Art.guide01_sprite);
        // Scales the image from its sprite's natural size, e.g. a 200x50 sprite at scale 2 becomes
        // 400x100; the size must be set before positionGuides, which reads getWidth and getHeight.
        guide01.setSize(guide01.getWidth() * Constants.scale, guide01.getHeight() * Constants.scale);
        guide01.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touching only hides the guide, and it stays on the stage; the base touchDown
                // returns false, so this listener gets no touchUp or touchDragged for the same
                // touch.
                guide01.setVisible(false);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(guide01);

        guide02 = new Image(Art.guide02_sprite);
        guide02.setSize(guide02.getWidth() * Constants.scale, guide02.getHeight() * Constants.scale);
        guide02.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                guide02.setVisible(false);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(guide02);

        guide03 = new Image(Art.guide03_sprite);
        guide03.setSize(guide03.getWidth() * Constants.scale, guide03.getHeight() * Constants.scale);
        guide03.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                guide03.setVisible(false);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(guide03);

        // Runs last because the stacking reads the sizes of all three images.
        positionGuides();
    }

    private void positionGuides() {
        // Left control puts the guide 30 scaled units from the left edge; otherwise it mirrors to
        // the right, e.g. screen 1280, scale 2, width 400 gives x = 1280 - 60 - 400 = 820.
        if (preferences.isLeftControl()) {
            guide01.setPosition(Constants.scale  * 30, (230 * Constants.scale + Constants.scale * 20));
        } else {
            guide01.setPosition(Gdx.graphics.getWidth() - (Constants.scale * 30) - guide01.getWidth(), 230 * Constants.scale + Constants.scale * 20);
        }
        // Guides are stacked top-down in the center, overriding the control-side placement above
        guide01.setPosition(Gdx.graphics.getWidth() / 2 - guide01.getWidth() / 2, Gdx.graphics.getHeight() * 7.5f / 10);
        // Scene2d y is the bottom edge, so subtracting guide01's height plus 5 places guide02 just
        // under it, e.g. screen height 720 gives anchor 540, and a guide01 height of 100 gives 540
        // - 100 - 5 = 435.
        guide02.setPosition(Gdx.graphics.getWidth() / 2 - guide02.getWidth() / 2, Gdx.graphics.getHeight() * 7.5f / 10 - guide01.getHeight() - 5);
        // Subtracts both earlier heights plus 10, e.g. 540 - 100 - 80 - 10 = 350 when guide02 is
        // 80 tall.
        guide03.setPosition(Gdx.graphics.getWidth() / 2 - guide03.getWidth() / 2, Gdx.graphics.getHeight() * 7.5f / 10 - guide02.getHeight() - guide01.getHeight() - 10);
    }

    public void removeTutorial() {
        // Clears every actor on the stage, not just the three guides; INSTANCE keeps pointing at
        // this controller.
        stage.getActors().clear();
    }

}
