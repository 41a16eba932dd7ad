/*
 * Runs the game rules on top of an Ashley engine: it loads the tiled map, spawns the player, mobs
 * and time powerups through EntityFactory, and keeps score, checkpoints and achievements. The
 * constructor registers a TimingSystem and builds the level. startOver must run before play,
 * because it is the first place currentCheckpoint is set, and respawn and updateCheckpoint read
 * that field. During play, updateCheckpoint moves through safeZones in map order, adds time,
 * unlocks the wall and speeds mobs up each lap. loseLife sends the player back to the last
 * checkpoint, and gameOver submits the score and moves the state machine to SCORE.
 */
package com.syrobex.runkitty.controller;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.syrobex.runkitty.GameServiceInterface;
import com.syrobex.runkitty.model.Checkpoint;
import com.syrobex.runkitty.model.Components;
import com.syrobex.runkitty.model.Player;
import com.syrobex.runkitty.model.components.LocationComponent;
import com.syrobex.runkitty.model.components.MovementComponent;
import com.syrobex.runkitty.model.components.PowerUpComponent;
import com.syrobex.runkitty.model.entities.MobEntity;
import com.syrobex.runkitty.model.entities.PlayerEntity;
import com.syrobex.runkitty.model.entities.PowerupEntity;
import com.syrobex.runkitty.systems.EntityFactory;
import com.syrobex.runkitty.systems.SoundSystem;
import com.syrobex.runkitty.systems.StateSystem;
import com.syrobex.runkitty.systems.TimingSystem;
import com.syrobex.runkitty.util.Constants;
import com.syrobex.runkitty.util.GamePreferences;

public class GameController {


    private Array<Player> players;
    private Engine engine;
    private TiledMap map;
    private GameServiceInterface gameServiceInterface;
    private PlayerEntity playerEntity;
    private GamePreferences preferences;
    /**
     * The first four counters are per game and are reset in startOver. gameCount counts finished
     * games for the controller's whole life.
     */
    private int deathCount, clockPickupCount, shieldCount, currentScore, gameCount;
    /**
     * True while the "wall2" tile layer is off the map. It also decides whether the "walls2"
     * rectangles are in wallZones.
     */
    private boolean wallRemoved;
    /**
     * Kept in the map layer's object order, and an index is a position on the lap. Zone 0 is the
     * start and respawn point, and zone 1 is the first target.
     */
    private Array<Checkpoint> safeZones;
    private Array<Rectangle> wallZones;
    /**
     * Holds the layer taken off by removeWall so addWall can put it back. It stays null until the
     * wall is first removed.
     */
    private TiledMapTileLayer wall2Layer;
    private Checkpoint currentCheckpoint;
    private TimingSystem timer;

    public GameController(Engine engine, Array<Player> players, GameServiceInterface gameServiceInterface, GamePreferences preferences) {
        this.players = players;
        this.engine = engine;
        this.gameServiceInterface = gameServiceInterface;
        this.preferences = preferences;
        currentScore = 0;
        deathCount = 0;
        clockPickupCount = 0;
        shieldCount = 0;
        gameCount = 0;
        safeZones = new Array<>();
        wallZones = new Array<>();
        // The timer is an engine system that calls back into this controller. It is added before
        // any entities exist.
        timer = new TimingSystem(this);
        engine.addSystem(timer);
        setupLevel();
    }

    private void setupLevel() {
        map = new TmxMapLoader().load(Constants.MAP_PATH);
        generatePlayer();
        generateMobs();
        createSafeZones();
        createWallZones();
    }

    public PlayerEntity getPlayerEntity() {
        return playerEntity;
    }


    public void loseLife() {
        // Deaths in any other state are ignored, so no sound, count or respawn happens.
        if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.RUNNING) {
            SoundSystem.playFadeSound();
            HudStageController.INSTANCE.fadeEffect();
            gameServiceInterface.unlockAchievements("CgkIoa_Az4wdEAIQAw");
            deathCount++;
            respawn();
            // An exact match fires once per game, because deathCount goes back to 0 in startOver.
            if (deathCount == 25) {
                gameServiceInterface.unlockAchievements("CgkIoa_Az4wdEAIQCg");
            }
        }
    }

    private void respawn() {
        // The respawn point is the centre of the checkpoint rectangle. For example, x 100 and
        // width 200 give x 200.
        float x = currentCheckpoint.rectangle.x + currentCheckpoint.rectangle.width / 2;
        float y = currentCheckpoint.rectangle.y + currentCheckpoint.rectangle.height / 2;
        playerEntity.getComponent(LocationComponent.class).pos = new Vector2(x, y);
    }

    public void gameOver() {
        gameServiceInterface.submitScore(currentScore);
        gameServiceInterface.incrementAchievement("CgkIoa_Az4wdEAIQCA");
        if (currentScore >= 50) {
            gameServiceInterface.unlockAchievements("CgkIoa_Az4wdEAIQCQ");
        }
        SoundSystem.playGameOverSound();
        timer.stopTimer();
        gameCount++;
        StateSystem.INSTANCE.setCurrentState(StateSystem.GameState.SCORE);
        preferences.incGamesPlayed();

    }

    public Array<Checkpoint> getSafeZones() {
        return safeZones;
    }

    public Array<Rectangle> getWallZones() {
        return wallZones;
    }

    public void updateCheckpoint(Checkpoint checkpoint) {
        // Only the zone flagged next that is not yet activated counts. Entering any other zone
        // does nothing, so zones must be reached in order.
        if (!checkpoint.activated && checkpoint.next) {
            SoundSystem.playDingSound();
            HudStageController.INSTANCE.checkpointEffect();

            checkpoint.activated = true;
            // The previous checkpoint stops being next before currentCheckpoint moves forward.
            currentCheckpoint.next = false;
            currentScore++;
            currentCheckpoint = checkpoint;
            // Ten seconds, given in milliseconds.
            timer.addTime(10 * 1000l);
            // With false, libGDX Array.indexOf compares using equals rather than ==.
            int index = safeZones.indexOf(checkpoint, false);

            if (currentScore == 1) {
                TutorialController.INSTANCE.removeTutorial();
            }
            // startOver makes zone 1 the first target, so this opens the wall exactly when the
            // first checkpoint of a game is reached.
            if (index == 1 && currentScore == 1) {
                removeWall();
            }

            if (index == 4) {
                gameServiceInterface.unlockAchievements("CgkIoa_Az4wdEAIQBQ");
            }

            if (currentScore == 18) {
                gameServiceInterface.unlockAchievements("CgkIoa_Az4wdEAIQBg");

            }

            // True at scores 18, 36, 54 and so on, but only while no clock or shield has been used
            // this game.
            if (currentScore % 18 == 0 && currentScore != 0) {
                if (clockPickupCount == 0) {
                    gameServiceInterface.unlockAchievements("CgkIoa_Az4wdEAIQDA");
                }
                if (shieldCount == 0) {
                    gameServiceInterface.unlockAchievements("CgkIoa_Az4wdEAIQBw");
                }
            }


            // With five zones, reaching index 2 makes zone 3 next. Reaching index 4 wraps to zone
            // 0, respawns the powerups and speeds up the mobs.
            if (index < safeZones.size - 1) {
                checkpoint = safeZones.get(index + 1);
                checkpoint.next = true;
            } else {
                // This is the checkpoint just activated. Its next flag is cleared because zone 0
                // takes over as target.
                safeZones.get(index).next = false;
                checkpoint = safeZones.get(0);
                checkpoint.next = true;

                resetCheckPoints(false);
                levelUp();

            }
        }
    }

    /**
     * Clears activation and respawns powerups on both paths; a new game also clears which zone is
     * next, while a lap keeps zone 0 next.
     */
    public void resetCheckPoints(boolean newGame) {


        for (Checkpoint c : safeZones) {
            c.activated = false;
            if (newGame) {
                c.next = false;
            }
        }
        // createPowerups first removes any powerups still in the engine, so laps do not pile them
        // up.
        createPowerups();

    }

    public void startOver() {
        gameServiceInterface.unlockAchievements("CgkIoa_Az4wdEAIQBA");

        // The wall is put back only when the last game opened it.
        if (wallRemoved) {
            addWall();
        }

        resetCheckPoints(true);
        resetDifficulty();
        // Zone 0 becomes the respawn point and zone 1 the first target, so the map needs at least
        // two safe zones.
        currentCheckpoint = safeZones.first();
        safeZones.get(1).next = true;
        // Every entity is dropped, and the player and mobs are then regenerated from the map.
        engine.removeAllEntities();

        generatePlayer();
        generateMobs();
        deathCount = 0;
        clockPickupCount = 0;
        shieldCount = 0;
        currentScore = 0;

        // A new game starts with 25000 ms, which is 25 seconds.
        timer.startTimer(25000L);
    }

    /**
     * Undoes levelUp by setting each mob's cap back to the base velocity.
     */
    private void resetDifficulty() {
        for (Entity e : engine.getEntities()) {
            if (e instanceof MobEntity) {
                MovementComponent mc = Components.MOVEMENT.get(e);
                mc.maxVelocity = Constants.mob_max_velocity;
            }
        }
    }

    public int getCurrentScore() {
        return currentScore;
    }

    public long getStartTime() {
        return timer.getTimerStart();
    }

    public long getEndTime() {
        return timer.getTimerStop();
    }

    public long getRemainingTime() {
        return timer.getTimeRemaining();
    }

    private void generatePlayer() {

        // player
        playerEntity = EntityFactory.createPlayerEntity(players.get(0));
        engine.addEntity(playerEntity);

        // The spawn point is the object named "spawn" in the "special" layer. The cast requires it
        // to be a rectangle object.
        RectangleMapObject o = (RectangleMapObject) map.getLayers().get("special").getObjects().get("spawn");
        float x = o.getRectangle().x + o.getRectangle().width / 2;
        float y = o.getRectangle().y + o.getRectangle().height / 2;
        playerEntity.getComponent(LocationComponent.class).pos = new Vector2(x, y);


    }


    /**
     * Rebuilt from scratch each call: first the "walls" rectangles, then "walls2" only while the
     * wall is still in place.
     */
    private void createWallZones() {
        MapObjects objects = map.getLayers().get("walls").getObjects();
        wallZones.clear();
        for (MapObject o : objects) {
            if (o instanceof RectangleMapObject) {
                Rectangle r = ((RectangleMapObject) o).getRectangle();
                wallZones.add(r);
            }
        }

        if (!wallRemoved) {
            for (MapObject o : map.getLayers().get("walls2").getObjects()) {
                if (o instanceof RectangleMapObject) {
                    Rectangle r = ((RectangleMapObject) o).getRectangle();
                    wallZones.add(r);
                }
            }
        }

    }

    private void createSafeZones() {

        MapObjects objects = map.getLayers().get("safe").getObjects();
        safeZones.clear();
        for (MapObject o : objects) {
            if (o instanceof RectangleMapObject) {
                Rectangle r = ((RectangleMapObject) o).getRectangle();
                Checkpoint cp = new Checkpoint(r);
                safeZones.add(cp);
            }
        }

    }

    private void generateMobs() {

        // Each rectangle in "e1" is a spawn area, and its name is parsed as the number of mobs. A
        // name that is not an integer throws NumberFormatException.
        MapObjects objects = map.getLayers().get("e1").getObjects();
        // The first "walls2" object marks the area behind the removable wall, and mobs that spawn
        // inside it get a different flag.
        MapObject obj = map.getLayers().get("walls2").getObjects().get(0);
        Rectangle disabledR = ((RectangleMapObject) obj).getRectangle();

        for (MapObject o : objects) {

            if (o instanceof RectangleMapObject) {

                int spawnAmount = Integer.parseInt(o.getName());

                Rectangle r = ((RectangleMapObject) o).getRectangle();

                for (int i = 0; i < spawnAmount; i++) {
                    // Taking 256 off the upper bounds keeps each random point at least 256 units
                    // from the right and top edges of the area.
                    float x = MathUtils.random(r.getX(), r.getX() + r.getWidth() - 256);
                    float y = MathUtils.random(r.getY(), r.getY() + r.getHeight() - 256);
                    if (disabledR.contains(x, y)) {
                        engine.addEntity(EntityFactory.createTriangleMob(x, y, false));
                    } else {
                        engine.addEntity(EntityFactory.createTriangleMob(x, y, true));
                    }
                }

            }

        }

        objects = map.getLayers().get("e2").getObjects();

        for (MapObject o : objects) {

            if (o instanceof RectangleMapObject) {

                int spawnAmount = Integer.parseInt(o.getName());

                Rectangle r = ((RectangleMapObject) o).getRectangle();

                for (int i = 0; i < spawnAmount; i++) {
                    float x = MathUtils.random(r.getX(), r.getX() + r.getWidth() - 256);
                    float y = MathUtils.random(r.getY(), r.getY() + r.getHeight() - 256);
                    // The "v" property chooses the kind of square mob. "true" and "false" each
                    // give one kind, and any other value spawns nothing. A missing property makes
                    // toString throw.
                    String vOnly = o.getProperties().get("v").toString();
                    // The flag is inverted when passed, so a mob spawned inside the disabled area
                    // gets false, the same as the triangle mobs above.
                    boolean initialActive = disabledR.contains(x, y);
                    if (vOnly.equals("true")) {
                        engine.addEntity(EntityFactory.createSquareMob(x, y, false, true, !initialActive));
                    } else if (vOnly.equals("false")) {
                        engine.addEntity(EntityFactory.createSquareMob(x, y, true, false, !initialActive));
                    }
                }

                // random(0, 100) returns an int from 0 to 100 inclusive, so each "e2" area gets
                // one time powerup 35 times out of 101.
                if (MathUtils.random(0, 100) < 35) {
                    float x = MathUtils.random(r.getX(), r.getX() + r.getWidth() - 256);
                    float y = MathUtils.random(r.getY(), r.getY() + r.getHeight() - 256);

                    engine.addEntity(EntityFactory.createTimePowerup(x, y));

                }

            }

        }

    }

    private void createPowerups() {

        // Powerups still standing are removed before new ones are placed.
        ImmutableArray<Entity> e = engine.getEntitiesFor(Family.all(PowerUpComponent.class).get());
        for (Entity ent : e) {
            engine.removeEntity(ent);
        }

        MapObjects objects = map.getLayers().get("e1").getObjects();
        MapObject obj = map.getLayers().get("walls2").getObjects().get(0);
        Rectangle disabledR = ((RectangleMapObject) obj).getRectangle();

        for (MapObject o : objects) {

            if (o instanceof RectangleMapObject) {
                Rectangle r = ((RectangleMapObject) o).getRectangle();
                if (MathUtils.random(0, 100) < 35) {
                    float x = MathUtils.random(r.getX(), r.getX() + r.getWidth() - 256);
                    float y = MathUtils.random(r.getY(), r.getY() + r.getHeight() - 256);
                    // A powerup that would land behind the wall is skipped rather than moved.
                    if (!disabledR.contains(x, y)) {
                        engine.addEntity(EntityFactory.createTimePowerup(x, y));
                    }
                }
            }
        }


    }

    public void addTime(long powerup_bonus_time, PowerupEntity entity) {
        SoundSystem.playClockSound();
        clockPickupCount++;
        // The picked-up powerup leaves the engine before the bonus time is added.
        engine.removeEntity(entity);
        timer.addTime(powerup_bonus_time);

    }

    public void pause() {
        timer.pause();
    }

    public void resume() {
        timer.resume();
    }

    private void removeWall() {
        // The "wall2" tile layer is separate from the "walls2" object layer. Taking it off the map
        // stops it being drawn.
        wall2Layer = (TiledMapTileLayer) map.getLayers().get("wall2");
        map.getLayers().remove(wall2Layer);
        wallRemoved = true;
        // Rebuilding now leaves out the "walls2" rectangles, because wallRemoved is true.
        createWallZones();
        for (Entity entity : engine.getEntities()) {
            if (entity instanceof MobEntity) {
                // Mobs spawned behind the wall get their initialActive flag set once it opens.
                Components.RENDER.get(entity).initialActive = true;
            }
        }
    }

    private void addWall() {
        // The layer is added at the end of the layer list, not at its earlier position.
        map.getLayers().add(wall2Layer);
        wallRemoved = false;
        createWallZones();
    }

    public void shieldUsed() {
        shieldCount++;
        gameServiceInterface.incrementAchievement("CgkIoa_Az4wdEAIQDQ");
        // Fires once per game, at the 25th shield.
        if (shieldCount == 25) {
            gameServiceInterface.unlockAchievements("CgkIoa_Az4wdEAIQCw");
        }


    }

    public TiledMap getMap() {
        return map;
    }

    public int getGameCount() {
        return gameCount;
    }

    private void levelUp() {
        for (Entity e : engine.getEntities()) {
            if (e instanceof MobEntity) {
                MovementComponent mc = Components.MOVEMENT.get(e);
                // Each lap raises the cap by 10% until it reaches 1.5 times the base. With a base
                // of 100, the cap goes 110, 121, 133.1, 146.41, 161.05 and then stops, so it can
                // end slightly above 150.
                if (mc.maxVelocity < (Constants.mob_max_velocity * 1.5)) {
                    mc.maxVelocity *= 1.1f;
                }
            }
        }
    }
}
