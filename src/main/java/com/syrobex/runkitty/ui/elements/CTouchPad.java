/*
 * A joystick that restyles itself with the game's joystick sprites and scales its knob to the
 * screen width. While the game state is RUNNING, each frame's act passes the knob's offset from
 * the pad centre, weighted by how far it is pushed, to UserMoveSystem.moveStick for the player
 * entity.
 */
package com.syrobex.runkitty.ui.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.syrobex.runkitty.controller.GameController;
import com.syrobex.runkitty.systems.StateSystem;
import com.syrobex.runkitty.systems.UserMoveSystem;
import com.syrobex.runkitty.ui.Art;
import com.syrobex.runkitty.util.Constants;

public class CTouchPad extends Touchpad{

    GameController game;

    public CTouchPad(float deadzoneRadius, Skin skin, GameController game){
        super(deadzoneRadius, skin);
        this.game = game;
        // The scale grows with any gap from the 960-wide virtual screen, in either direction: at
        // width 1920 it is 1 + 960/960 = 2, and at width 480 it is 1 + 480/960 = 1.5.
        float scale = 1+Math.abs(( Constants.VIRTUAL_WIDTH - Gdx.graphics.getWidth())/(float) Constants.VIRTUAL_WIDTH);
        Skin tskin = new Skin();
        tskin.add("touchBackground", Art.joystick_bg_sprite);
        tskin.add("touchKnob", Art.joystick_knob_sprite);

        // This style replaces the one built from the skin passed to super, so only these two
        // sprites are drawn.
        TouchpadStyle tStyle = new TouchpadStyle();
        tStyle.background = tskin.getDrawable("touchBackground");
        tStyle.knob = tskin.getDrawable("touchKnob");
        // The knob's minimum size is 42 units times scale, for example 84 at scale 2.
        tStyle.knob.setMinWidth(42*scale);
        tStyle.knob.setMinHeight(42*scale);
        setStyle(tStyle);
    }

    @Override
    public void act(float delta){
        if(StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.RUNNING){
                System.out.println("knob x" + getKnobX());
            // Each axis subtracts half of 200 * Constants.scale from the knob position and
            // multiplies by the absolute knob percent, so a centred knob gives near zero and a
            // full push gives the whole offset.
            UserMoveSystem.moveStick(game.getPlayerEntity(), Math.abs(this.getKnobPercentX()) * (getKnobX() - Constants.scale*200 / 2), (Math.abs(this.getKnobPercentY()) * (getKnobY() - Constants.scale*200/ 2)));
        }

        super.act(delta);
    }
}
