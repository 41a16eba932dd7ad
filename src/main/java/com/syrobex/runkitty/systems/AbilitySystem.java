/*
 * Advances shield timers on every entity that has a ShieldComponent. It measures elapsed time in
 * wall-clock milliseconds since the previous update, not with deltaTime. Timers change only while
 * the game state is RUNNING, but lastTick moves forward on every update. As a result, time spent
 * in other states is never charged to shields.
 */
package com.syrobex.runkitty.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.syrobex.runkitty.model.Components;
import com.syrobex.runkitty.model.components.ShieldComponent;

public class AbilitySystem extends EntitySystem {

    private ImmutableArray<Entity> entities;

    private long lastTick;

    @Override
    public void addedToEngine(Engine engine) {
        // The family is fixed when the system is added; the returned array stays live as matching
        // entities join or leave the engine.
        entities = engine.getEntitiesFor(Family.all(ShieldComponent.class).get());
    }

    @Override
    public void update(float deltaTime) {
        for (Entity entity : entities) {
            if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.RUNNING) {
                ShieldComponent sc = Components.SHIELD.get(entity);
                if (sc.isShielded) {
                    // E.g. 3000 ms remaining and 16 ms since the last update leaves 2984; once
                    // this reaches zero or below the shield drops, and timeRemaining is not
                    // refilled here.
                    sc.timeRemaining -= System.currentTimeMillis() - lastTick;
                    if (sc.timeRemaining <= 0) {
                        sc.isShielded = false;
                    }
                } else {
                    if (!sc.isShielded) {
                        if (sc.cooldownRemaining > 0) {
                            // onCooldown is cleared only on the first update after
                            // cooldownRemaining reaches zero or below, so it lags the countdown by
                            // one update.
                            sc.cooldownRemaining -= System.currentTimeMillis() - lastTick;
                        } else {
                            sc.onCooldown = false;
                        }
                    }
                }
            }
        }
        lastTick = System.currentTimeMillis();
    }
}
