/*
 * A text button used as a score display. Each frame, act rewrites its text from the game's current
 * score.
 */
package com.syrobex.runkitty.ui.elements;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.syrobex.runkitty.controller.GameController;
import com.syrobex.runkitty.ui.Art;

public class ScoreLabel extends TextButton{

    private String text;
    private GameController game;

    public ScoreLabel(String text, Skin skin, GameController game){
        super(text, skin);
        TextButtonStyle tbs = new TextButtonStyle(null, null, null, Art.score_font);
        setStyle(tbs);
        // A plain label takes no touches, so the buttons under its text stay usable.
        setTouchable(Touchable.disabled);
        this.game = game;
    }


    @Override
    public void act(float delta){
        // The score is read again on every frame, so the label needs no other update path.
        text = Integer.toString(game.getCurrentScore());
        setText(text);
    }


}
