/*
 * Ashley component holding an entity's velocity vector and its speed limit.
 */
package com.syrobex.runkitty.model.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;

public class MovementComponent extends Component {

    public float maxVelocity;
    public Vector2 velocity;

}
