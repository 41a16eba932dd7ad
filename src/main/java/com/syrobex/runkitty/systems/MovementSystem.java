/*
 * Each frame, moves every active entity that has location, movement, state and render components
 * by its velocity, after testing the step against the controller's wall and safe zones. Each axis
 * is tested on its own: a box the entity's size is shifted by the X velocity, checked, reset, then
 * shifted by the Y velocity, and a blocked axis has its velocity zeroed before the position
 * changes. Players are also tested polygon to polygon against active mobs, which costs a life
 * unless shielded, and against active power-ups, which add bonus time once. Checkpoints touched on
 * the Y pass are reported to the controller.
 */
package com.syrobex.runkitty.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.syrobex.runkitty.RunKittyRun;
import com.syrobex.runkitty.controller.GameController;
import com.syrobex.runkitty.model.Checkpoint;
import com.syrobex.runkitty.model.Components;
import com.syrobex.runkitty.model.components.LocationComponent;
import com.syrobex.runkitty.model.components.MovementComponent;
import com.syrobex.runkitty.model.components.PowerUpComponent;
import com.syrobex.runkitty.model.components.RenderComponent;
import com.syrobex.runkitty.model.components.ShieldComponent;
import com.syrobex.runkitty.model.components.StateComponent;
import com.syrobex.runkitty.model.entities.MobEntity;
import com.syrobex.runkitty.model.entities.PlayerEntity;
import com.syrobex.runkitty.model.entities.PowerupEntity;
import com.syrobex.runkitty.ui.PlayerActor;
import com.syrobex.runkitty.util.Constants;

public class MovementSystem extends EntitySystem {
    private GameController gameController;
    private RunKittyRun rkr;
    private ShapeRenderer shapeRenderer;
    private float speedMultiplier;

    private ImmutableArray<Entity> entities;
    /**
     * Scratch box for the current entity, shared by the X and Y tests within one iteration.
     */
    private Rectangle entityRect;

    private Pool<Rectangle> rectPool = new Pool<Rectangle>()
    {
        @Override
        protected Rectangle newObject ()
        {
            return new Rectangle(  );
        }
    };

    /**
     * These hold whatever the controller last returned for wall and safe zones, and are replaced
     * on every iteration.
     */
    private Array<Rectangle> tiles = new Array<Rectangle>();

    private Array<Checkpoint> safeR = new Array<Checkpoint>();

    private Array<PowerupEntity> powerP = new Array<PowerupEntity>(  );

    private Polygon ePoly;

    /**
     * Reused list of mob polygons, rebuilt by getEntityPolygon each time a player is tested.
     */
    private Array<Polygon> entityP = new Array<Polygon>(  );

    private Pool<Polygon> polyPool = new Pool<Polygon>() {
        @Override
        protected Polygon newObject() {
            return new Polygon();        }
    };

    public MovementSystem(GameController game, RunKittyRun rkr)
    {
        gameController = game;
        this.rkr = rkr;
        shapeRenderer = new ShapeRenderer();
    }

    @Override
    public void addedToEngine(Engine engine)
    {
        // The polygon helpers search this same list, so mobs and power-ups are only seen if they
        // carry all four components.
        entities = engine.getEntitiesFor(Family.all(LocationComponent.class,
                                                    MovementComponent.class,
                                                    StateComponent.class,
                                                    RenderComponent.class).get());

    }

    @Override
    public void update(float deltaTime)
    {

        for (Entity entity: entities) {
            LocationComponent loc = Components.LOCATION.get(entity);
            MovementComponent mov = Components.MOVEMENT.get(entity);
            StateComponent sta = Components.STATE.get(entity);
            RenderComponent ren = Components.RENDER.get(entity);

            // Inactive entities, which PhasingSystem switches off when they are far from the
            // player, are neither moved nor tested.
            if(ren.active) {

                //stop the thing if it isn't moving anymore
                if (Math.abs(mov.velocity.x) < 1 && Math.abs(mov.velocity.y) < 1 && entity instanceof MobEntity) {
                    mov.velocity.x = 0;
                    mov.velocity.y = 0;
                    sta.state = StateComponent.State.IDLE;
                }

                //Handle the case where the entity is accelerating too much on the X axis
                if (Math.abs(mov.velocity.x) > mov.maxVelocity) {
                    if (mov.velocity.x < 0) {
                        mov.velocity.x = -mov.maxVelocity;
                    } else {
                        mov.velocity.x = mov.maxVelocity;
                    }
                }

                //Handle the case where the entity is accelerating too much on the Y axis
                if (Math.abs(mov.velocity.y) > mov.maxVelocity) {
                    if (mov.velocity.y < 0) {
                        mov.velocity.y = -mov.maxVelocity;
                    } else {
                        mov.velocity.y = mov.maxVelocity;
                    }
                }

                // Emptying the pool and taking one box per iteration gives the entity's box at its
                // unmoved position, sized from the render width and height.
                rectPool.clear();
                entityRect = rectPool.obtain();
                entityRect.set(loc.pos.x, loc.pos.y, ren.width, ren.height);

                tiles = gameController.getWallZones();
                // Only the horizontal step is tested here; any wall overlap zeroes the X velocity,
                // so the entity does not move on that axis this frame.
                entityRect.x += mov.velocity.x;

                for (Rectangle tile: tiles) {
                    if(entityRect != tile && entityRect.overlaps(tile)) {
                        mov.velocity.x = 0;
                        break;
                    }
                }

                //Mob handling of safe zones
                if (entity instanceof MobEntity) {
                    // Safe zones block mobs horizontally, keeping them out of checkpoints; the
                    // player passes through.
                    safeR = gameController.getSafeZones();
                    for (Checkpoint tile: safeR) {
                        if(entityRect != tile.rectangle && entityRect.overlaps(tile.rectangle)) {
                            mov.velocity.x = 0;
                            break;
                        }
                    }
                }

                if (entity instanceof PlayerEntity) {
                    ShieldComponent shc = Components.SHIELD.get(entity);
                    PlayerActor pa = ((PlayerEntity) entity).playerActor;

                    // The player's actor polygon is used rather than the box, so hits follow the
                    // drawn shape.
                    ePoly = pa.getPoly();

                    if(!shc.isShielded) {
                        // A shielded player skips this, so mob contact neither costs a life nor
                        // blocks movement.
                        getEntityPolygon(entityP);
                        for (Polygon ep: entityP) {

                            if(Constants.DEBUG) {

                                // With DEBUG set, the player outline is drawn in magenta and each
                                // mob outline in red, once per mob per frame.
                                shapeRenderer.setProjectionMatrix(rkr.getCamera().combined);
                                shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
                                shapeRenderer.setColor(Color.MAGENTA);
                                shapeRenderer.polygon(ePoly.getTransformedVertices());
                                shapeRenderer.setColor(Color.RED);
                                shapeRenderer.polygon(ep.getVertices());
                                shapeRenderer.end();

                            }

                            // Touching a mob takes one life and cancels the horizontal step; the
                            // break means several mobs touching at once still cost a single life
                            // on this pass.
                            if(Intersector.overlapConvexPolygons(ePoly, ep)) {
                                gameController.loseLife();
                                mov.velocity.x = 0;
                                break;
                            }
                        }
                    }

                    // Power-ups are checked on both passes; the used flag stops a second hit on
                    // the Y pass, or in later frames, from adding the bonus again. Only the first
                    // overlapping power-up is considered.
                    getPowerupPolygon(powerP);
                    for (PowerupEntity pow: powerP) {
                        if(Intersector.overlapConvexPolygons(ePoly, pow.powerupActor.getPoly())) {
                            if (!pow.getComponent(PowerUpComponent.class).used) {
                                gameController.addTime( Constants.powerup_bonus_time, pow );
                                pow.getComponent(PowerUpComponent.class).used = true;
                            }
                            break;
                        }
                    }
                }

                // Resetting X to the unmoved position makes the Y test independent of the X step,
                // so a wall on one axis does not stop sliding along the other.
                entityRect.x = loc.pos.x;

                tiles = gameController.getWallZones();
                entityRect.y += mov.velocity.y;

                for (Rectangle tile: tiles) {
                    if(entityRect != tile && entityRect.overlaps(tile)) {
                        mov.velocity.y = 0;
                        break;
                    }
                }

                // Here every entity checks safe zones: mobs are stopped vertically, while a player
                // reports each overlapping checkpoint to the controller, since the player branch
                // has no break.
                safeR = gameController.getSafeZones();
                Checkpoint safe[] = safeR.toArray(Checkpoint.class);
                for (Checkpoint tile: safe) {
                    if(entityRect != tile.rectangle && entityRect.overlaps(tile.rectangle)) {
                        if (entity instanceof MobEntity) {
                            mov.velocity.y = 0;
                            break;

                        }

                        if (entity instanceof PlayerEntity) {
                            gameController.updateCheckpoint(tile);
                        }
                    }
                }

                if (entity instanceof PlayerEntity) {
                    ShieldComponent shc = Components.SHIELD.get(entity);

                    PlayerActor pa = ((PlayerEntity) entity).playerActor;
                    ePoly = pa.getPoly();



                    if(!shc.isShielded) {
                        getEntityPolygon(entityP);
                        for (Polygon ep: entityP) {

                            if(Constants.DEBUG) {

                                shapeRenderer.setProjectionMatrix(rkr.getCamera().combined);
                                shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
                                shapeRenderer.setColor(Color.MAGENTA);
                                shapeRenderer.polygon(ePoly.getTransformedVertices());
                                shapeRenderer.setColor(Color.GREEN);
                                shapeRenderer.polygon(ep.getTransformedVertices());
                                shapeRenderer.end();

                            }

                            // On this pass a mob hit only cancels the vertical step; the life is
                            // lost on the X pass alone.
                            if(Intersector.overlapConvexPolygons(ePoly, ep)) {
                                mov.velocity.y = 0;
                                break;
                            }
                        }
                    }

                    getPowerupPolygon(powerP);
                    for (PowerupEntity pow: powerP) {
                        if(Intersector.overlapConvexPolygons(ePoly, pow.powerupActor.getPoly())) {
                            if (!pow.getComponent(PowerUpComponent.class).used) {
                                gameController.addTime( Constants.powerup_bonus_time, pow );
                                pow.getComponent(PowerUpComponent.class).used = true;
                            }
                            break;
                        }
                    }
                }

                // The box is returned to the pool before the position changes and is not used
                // after this point.
                rectPool.free(entityRect);

                //Finally move the thing
                loc.pos.add(mov.velocity);

                //Apply damping
                if (entity instanceof PlayerEntity) {
                    // Damping comes after the move, so this frame's velocity applies in full and
                    // the next frame starts from the reduced value; frames without input shrink it
                    // geometrically.
                    mov.velocity.x *= Constants.MOVEDAMPING;
                    mov.velocity.y *= Constants.MOVEDAMPING;
                }
            }
        }


    }

    /**
     * Clears the given array and refills it with the polygon of each active MobEntity in the
     * moved-entity list, so callers see the mobs active at that moment.
     */
    private void getEntityPolygon(Array<Polygon> entityP) {
        polyPool.freeAll( entityP );
        entityP.clear();
        Entity[] ent = entities.toArray(Entity.class);
        for (Entity e: ent    ) {
            if(e instanceof MobEntity) {
                if(e.getComponent( RenderComponent.class ).active)
                    entityP.add(((MobEntity) e).mobActor.getPoly());
            }
        }

    }

    /**
     * Clears the given array and fills it with every active PowerupEntity, returning entities
     * rather than polygons so the caller can mark their PowerUpComponent as used.
     */
    private void getPowerupPolygon(Array<PowerupEntity> powerupP) {
        powerupP.clear();
        Entity[] ent = entities.toArray(Entity.class);
        for (Entity e: ent    ) {
            if(e instanceof PowerupEntity) {
                if(e.getComponent( RenderComponent.class ).active)
                    powerupP.add((PowerupEntity) e);
            }
        }

    }

}
