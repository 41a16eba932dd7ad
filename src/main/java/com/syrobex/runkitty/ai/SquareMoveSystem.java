/*
 * Starts mobs moving in a straight line along one axis. For active mob entities with state,
 * movement and square components, it sets either x or y of the velocity to plus or minus
 * maxVelocity, and only when the mob is fully stopped.
 */
package com.syrobex.runkitty.ai;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.MathUtils;
import com.syrobex.runkitty.model.Components;
import com.syrobex.runkitty.model.components.MovementComponent;
import com.syrobex.runkitty.model.components.RenderComponent;
import com.syrobex.runkitty.model.components.SquareComponent;
import com.syrobex.runkitty.model.components.StateComponent;
import com.syrobex.runkitty.model.entities.MobEntity;

public class SquareMoveSystem extends EntitySystem {
    private ImmutableArray<Entity> entities;

    public SquareMoveSystem() {
    }
    @Override
    public void addedToEngine(Engine engine) {
        entities = engine.getEntitiesFor(Family.all(StateComponent.class,
                MovementComponent.class, SquareComponent.class).get());
    }

    @Override
    public void update(float deltaTime) {
        for(Entity entity: entities) {
            if(entity instanceof MobEntity) {
                MovementComponent mc = Components.MOVEMENT.get(entity);
                SquareComponent sqc = Components.SQUARE.get(entity);
                RenderComponent rc = Components.RENDER.get(entity);
                // A mob that is already moving keeps its velocity; only one whose x and y are both
                // exactly 0 gets a new push, so this system never steers a moving mob.
                if ((rc.active)
                        && (mc.velocity.x == 0f && mc.velocity.y == 0f))
                {
                    // randomSign gives -1 or 1, so with maxVelocity 3 the chosen component becomes
                    // 3 or -3, and the other axis stays 0 because both were 0 to begin with.
                    int random = MathUtils.randomSign();
                    if(sqc.horizontalOnly) {
                        mc.velocity.x = random * mc.maxVelocity;
                    } else {
                        mc.velocity.y = random * mc.maxVelocity;
                    }
                }
            }
        }
    }
}
