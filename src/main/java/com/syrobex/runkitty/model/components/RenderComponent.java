/*
 * Ashley component describing how an entity is drawn: a static sprite, optional animations, a draw
 * size and two activity flags.
 */
package com.syrobex.runkitty.model.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class RenderComponent extends Component {

    public Sprite sprite;

    public Animation walkAnimation;
    public Animation idleAnimation;
    public Animation sprintAnimation;
    public Animation shieldAnimation;

    public float width;
    public float height;

    /**
     * EntityFactory sets initialActive from its argument for mobs, while active keeps its default
     * false.
     */
    public boolean initialActive;
    public boolean active;
}
