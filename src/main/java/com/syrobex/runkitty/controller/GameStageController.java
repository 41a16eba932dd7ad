/*
 * Keeps the scene2d stage in step with the Ashley engine. As a listener it builds one actor per
 * player, mob, debug or powerup entity and adds it to the stage. It also records the actor in a
 * map so it can be taken off when the entity is removed. Player, mob and powerup entities also get
 * a back reference to their actor.
 */
package com.syrobex.runkitty.controller;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.syrobex.runkitty.inputs.InputManager;
import com.syrobex.runkitty.model.Player;
import com.syrobex.runkitty.model.entities.DebugEntity;
import com.syrobex.runkitty.model.entities.MobEntity;
import com.syrobex.runkitty.model.entities.PlayerEntity;
import com.syrobex.runkitty.model.entities.PowerupEntity;
import com.syrobex.runkitty.ui.DebugActor;
import com.syrobex.runkitty.ui.MobActor;
import com.syrobex.runkitty.ui.PlayerActor;
import com.syrobex.runkitty.ui.PowerupActor;

import java.util.HashMap;
import java.util.Map;

public class GameStageController implements EntityListener {

    private Stage stage;
    private InputManager inputManager;
    private Array<Player> players;
    /**
     * Maps each entity to its actor. entityRemoved uses it to find the actor to take off the
     * stage.
     */
    private Map<Entity, Actor> entityActors;
    private OrthographicCamera camera;

    public GameStageController(Stage stage, InputManager inputManager, Array<Player> players) {
        this.stage = stage;
        this.inputManager = inputManager;
        this.players = players;
        entityActors = new HashMap<>();
        // The stage camera is cast to orthographic. It is handed only to player actors.
        camera = (OrthographicCamera) stage.getCamera();
    }


    @Override
    public void entityAdded(Entity entity) {

        // The instanceof checks run in order and the first match wins. Entities of any other type
        // get no actor and no map entry.
        if (entity instanceof PlayerEntity) {
            PlayerActor playerActor = new PlayerActor((PlayerEntity) entity, camera);
            ((PlayerEntity) entity).playerActor = playerActor;
            stage.addActor(playerActor);
            entityActors.put(entity, playerActor);
        } else if (entity instanceof MobEntity) {
            MobActor mobActor = new MobActor((MobEntity) entity);
            ((MobEntity) entity).mobActor = mobActor;
            stage.addActor(mobActor);
            entityActors.put(entity, mobActor);
        } else if (entity instanceof DebugEntity) {
            // Debug actors are built from the entity's rectangle alone and get no back reference.
            DebugActor debugActor = new DebugActor(((DebugEntity) entity).rect);
            stage.addActor(debugActor);
            entityActors.put(entity, debugActor);
        } else if (entity instanceof PowerupEntity) {
            PowerupActor powerupActor = new PowerupActor((PowerupEntity) entity);
            ((PowerupEntity) entity).powerupActor = powerupActor;
            stage.addActor(powerupActor);
            entityActors.put(entity, powerupActor);
        }


    }

    @Override
    public void entityRemoved(Entity entity) {
        // The actor is taken off the stage and out of the map. Entities of unknown types look up
        // null, and nothing is removed.
        stage.getRoot().removeActor(entityActors.remove(entity));
    }
}
