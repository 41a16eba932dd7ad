/*
 * A text button with no backgrounds that is used as a countdown label. Each frame, act splits the
 * game's remaining time into seconds and milliseconds and shows the seconds and tenths.
 */
package com.syrobex.runkitty.ui.elements;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.syrobex.runkitty.controller.GameController;
import com.syrobex.runkitty.ui.Art;
import com.syrobex.runkitty.util.TimeConvert;
import com.syrobex.runkitty.util.TimeDisplayUnit;

public class CountdownTimerLabel extends TextButton{
    private String text;
    private GameController game;
    private TimeDisplayUnit unit;

    public CountdownTimerLabel (String text, Skin skin, GameController game) {
        super(text, skin);
        this.game = game;
        // One unit is filled again on every frame rather than created anew.
        unit = new TimeDisplayUnit();
        TextButtonStyle tbs = new TextButtonStyle(null, null, null, Art.countdown_font);
        setStyle(tbs);
    }

    @Override
    public void act(float delta){
        //get remaining time and format it
        unit = TimeConvert.getGameDisplayFormat(unit, game.getRemainingTime());
        // The cast binds before the division, so milliseconds become tenths: 12345 ms gives 12 and
        // 345, and 345 / 100 = 3, shown as "12 : 3". Negative time shows "0 : 0".
        text = Integer.toString((int)unit.getSeconds()) + " : " + Integer.toString((int)unit.getMilliseconds()/100);
        setText(text);
    }
}
