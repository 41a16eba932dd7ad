/*
 * Switches entities' render flag on or off by their distance from the player, at most about twice
 * a second by wall-clock time. Anything farther from the player than the screen width in pixels
 * becomes inactive, which MovementSystem then skips; everything else, including the player itself
 * at distance zero, becomes active and is counted.
 */
package com.syrobex.runkitty.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.syrobex.runkitty.controller.GameController;
import com.syrobex.runkitty.model.Components;
import com.syrobex.runkitty.model.components.LocationComponent;
import com.syrobex.runkitty.model.components.RenderComponent;

/*
** This system works out which entities should be turned on based on the players
** location
 */

public class PhasingSystem extends EntitySystem {

    private GameController game;
    private ImmutableArray<Entity> entities;

    /**
     * Starts at zero, so the first update always runs the check.
     */
    private long lastUpdated;

    private int renderCount;

    public PhasingSystem(GameController game) {
        this.game = game;
    }


    @Override
    public void addedToEngine(Engine engine) {

        entities = engine.getEntitiesFor(Family.all(LocationComponent.class, RenderComponent.class).get());

    }



    @Override
    public void update(float deltaTime) {

        // The check runs only once more than 500 ms have passed since the last one, whatever
        // deltaTime is.
        if((System.currentTimeMillis() - lastUpdated) > 500) {
            lastUpdated = System.currentTimeMillis();

            Vector2 hero = game.getPlayerEntity().getComponent(LocationComponent.class).pos;

            renderCount = 0;
            for (Entity e: entities) {
                LocationComponent lc = Components.LOCATION.get(e);
                RenderComponent rc = Components.RENDER.get(e);

                Vector2 enemy = lc.pos;
                float distance = hero.dst(enemy);

                // With an 800-pixel-wide screen, an entity 900 units away is turned off and one
                // 500 units away is turned on.
                if(distance > Gdx.graphics.getWidth()){
                    rc.active = false;
                } else {
                    renderCount++;
                    rc.active = true;
                }
            }
        }
    }

}
