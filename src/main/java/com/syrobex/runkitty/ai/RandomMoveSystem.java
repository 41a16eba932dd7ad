/*
 * Gives wandering mobs a new random heading from time to time. Each update looks at mob entities
 * that have wander, state and movement components. Once the timing kept in the wander component
 * allows it and the mob is rendered as active, it picks a random velocity, turns the state to
 * match and schedules the next change.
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
import com.syrobex.runkitty.model.components.StateComponent;
import com.syrobex.runkitty.model.components.WanderComponent;
import com.syrobex.runkitty.model.entities.MobEntity;
import com.syrobex.runkitty.util.Constants;

public class RandomMoveSystem extends EntitySystem {
    private ImmutableArray<Entity> entities;
    private long randomPause;

    public RandomMoveSystem() {
    }
    @Override
    public void addedToEngine(Engine engine) {
        entities = engine.getEntitiesFor(Family.all(WanderComponent.class, StateComponent.class,
                MovementComponent.class).get());
    }

    @Override
    public void update(float deltaTime) {
        for(Entity entity: entities) {
            if(entity instanceof MobEntity) {
                MovementComponent mc = Components.MOVEMENT.get(entity);
                WanderComponent wc = Components.WANDER.get(entity);
                StateComponent sc = Components.STATE.get(entity);
                RenderComponent rc = Components.RENDER.get(entity);
                // Both time tests must pass, and the second reduces to elapsed > 2 * pauseTime, so
                // the real wait is the larger of patrolLength and twice pauseTime. Example:
                // lastOrder 10000, patrolLength 800, pauseTime 600; at 11000 the first test passes
                // (1000 > 800) but the second fails (400 > 600 is false), so the turn only comes
                // after 11200.
                if (
                        (System.currentTimeMillis() - wc.lastOrder > wc.patrolLength)
                        && (rc.active)
                        && ((System.currentTimeMillis() - (wc.lastOrder + wc.pauseTime)) > wc.pauseTime)
                    ){
                    // Get new random velocity
                    float xVelocity = MathUtils.random(-mc.maxVelocity, mc.maxVelocity);
                    float yVelocity = MathUtils.random(-mc.maxVelocity, mc.maxVelocity);

                    // Update components
                    mc.velocity.x = xVelocity;
                    mc.velocity.y = yVelocity;
                    wc.lastOrder = System.currentTimeMillis();
                    wc.patrolLength = MathUtils.random(500, 1250); // Random time to change direction
                    sc.state = StateComponent.State.WALKING;
                    sc.sideDirection = (mc.velocity.x < 0f) ? StateComponent.Direction.RIGHT : StateComponent.Direction.LEFT;
                    sc.topDirection = (mc.velocity.y < 0f) ? StateComponent.Direction.DOWN : StateComponent.Direction.UP;
                    // randomPause only carries this value across and is overwritten for every mob
                    // that turns.
                    randomPause = MathUtils.random(Constants.mob_min_pause, Constants.mob_max_pause);
                    wc.pauseTime = randomPause;
                }
            }
        }
    }
}
