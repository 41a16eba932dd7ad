/*
 * Turns a joystick reading into acceleration: the stick vector is scaled to length 1 and added to
 * the entity's velocity, so a stick at (3, 4) adds (0.6, 0.8) whatever its magnitude, and the
 * entity is marked WALKING.
 */
package com.syrobex.runkitty.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.syrobex.runkitty.model.components.MovementComponent;
import com.syrobex.runkitty.model.components.StateComponent;

public class UserMoveSystem {

    public static void moveStick(Entity entity, float x, float y) {
        MovementComponent mc = entity.getComponent(MovementComponent.class);
        StateComponent sc = entity.getComponent(StateComponent.class);
        System.out.println(x + " " + y);
        Vector2 vec = new Vector2(x,y);
        vec.nor();
        mc.velocity.add(vec);
        sc.state = StateComponent.State.WALKING;
    }
}
