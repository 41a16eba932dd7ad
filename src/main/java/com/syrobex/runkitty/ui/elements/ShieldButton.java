/*
 * An image that shows the shield icon while the player's shield is ready and the cooldown icon
 * while it is recharging. The icon is checked against the player's ShieldComponent on each frame.
 */
package com.syrobex.runkitty.ui.elements;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.syrobex.runkitty.controller.GameController;
import com.syrobex.runkitty.model.Components;
import com.syrobex.runkitty.model.components.ShieldComponent;
import com.syrobex.runkitty.systems.StateSystem;

public class ShieldButton extends Image{
    private GameController game;
    /**
     * These two Images serve only as holders of drawables for act to switch between.
     */
    private Image shieldOn;
    private Image shieldOff;
    public ShieldButton(Sprite shieldButtonSprite, Sprite shield_cd_button_sprite, GameController game){
        super(shieldButtonSprite);
        this.game = game;
        shieldOn = new Image(shieldButtonSprite);
        shieldOff = new Image(shield_cd_button_sprite);
    }

    @Override
    public void act(float delta){
        // Outside RUNNING the check is skipped, so the button keeps whichever icon it last showed.
        if(StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.RUNNING){
            // The player entity must have a ShieldComponent, because sc is dereferenced without a
            // null check.
            ShieldComponent sc = Components.SHIELD.get(game.getPlayerEntity());
            if(sc.onCooldown){
                setDrawable(shieldOff.getDrawable());
            }else if(!sc.onCooldown){
                setDrawable(shieldOn.getDrawable());
            }
        }
    }
}
