/*
 * Static builders that assemble Ashley entities for the player, two mob kinds and a time power-up.
 * Each builder creates fresh components, fills their starting values from Constants and Art, and
 * attaches them. No entity is added to an engine here, and the actor fields on the entity
 * subclasses stay null. Every entity gets its own Vector2 instances, so moving one never moves
 * another. Sprites and animations, though, are the same objects referenced from Art.
 */
package com.syrobex.runkitty.systems;

import com.badlogic.gdx.math.Vector2;
import com.syrobex.runkitty.model.Player;
import com.syrobex.runkitty.model.components.LocationComponent;
import com.syrobex.runkitty.model.components.MovementComponent;
import com.syrobex.runkitty.model.components.PowerUpComponent;
import com.syrobex.runkitty.model.components.RenderComponent;
import com.syrobex.runkitty.model.components.ShieldComponent;
import com.syrobex.runkitty.model.components.SquareComponent;
import com.syrobex.runkitty.model.components.StateComponent;
import com.syrobex.runkitty.model.components.WanderComponent;
import com.syrobex.runkitty.model.entities.MobEntity;
import com.syrobex.runkitty.model.entities.PlayerEntity;
import com.syrobex.runkitty.model.entities.PowerupEntity;
import com.syrobex.runkitty.ui.Art;
import com.syrobex.runkitty.util.Constants;

public class EntityFactory {

    /**
     * Only the player gets a ShieldComponent, which puts it in AbilitySystem's family; it starts
     * at the origin, idle, facing right and down.
     */
    public static PlayerEntity createPlayerEntity(Player owner) {
        PlayerEntity player = new PlayerEntity();
        LocationComponent lc = new LocationComponent();
        MovementComponent mc = new MovementComponent();
        RenderComponent rc = new RenderComponent();
        StateComponent sc = new StateComponent();
        ShieldComponent shc = new ShieldComponent();

        lc.pos = new Vector2(0, 0);
        mc.maxVelocity = Constants.player_max_velocity;
        mc.velocity = new Vector2(0, 0);
        // The walkAnimation slot is filled from Art.hero_idle_animation, while sprite,
        // idleAnimation and sprintAnimation stay null on the player.
        rc.walkAnimation = Art.hero_idle_animation;
        rc.shieldAnimation = Art.hero_shield_animation;
        // The draw size is fixed at 96 by 96 whatever the art's pixel size, unlike the power-up,
        // which takes its sprite's size.
        rc.width = 96;
        rc.height = 96;
        sc.state = StateComponent.State.IDLE;
        sc.sideDirection = StateComponent.Direction.RIGHT;
        sc.topDirection = StateComponent.Direction.DOWN;
        // The shield starts ready: not shielded, not on cooldown, cooldownRemaining at its default
        // 0, and timeRemaining holding the full duration, so the first activation has all of
        // shieldDuration available.
        shc.lastShield = 0;
        shc.cooldown = Constants.player_shield_cooldown;
        shc.isShielded = false;
        shc.shieldDuration = Constants.player_shield_duration;
        shc.timeRemaining = Constants.player_shield_duration;
        shc.onCooldown = false;

        player.add(lc);
        player.add(mc);
        player.add(rc);
        player.add(sc);
        player.add(shc);

        return player;
    }

    /**
     * Triangle mobs get a WanderComponent with every timing field at zero and no SquareComponent;
     * x and y become a fresh position vector.
     */
    public static MobEntity createTriangleMob(float x, float y, boolean initialActive) {
        MobEntity mob = new MobEntity();

        LocationComponent lc = new LocationComponent();
        MovementComponent mc = new MovementComponent();
        RenderComponent rc = new RenderComponent();
        StateComponent sc = new StateComponent();
        WanderComponent wc = new WanderComponent();

        lc.pos = new Vector2(x, y);
        mc.maxVelocity = Constants.mob_max_velocity;
        mc.velocity = new Vector2(0, 0);
        rc.sprite = Art.enemy_triangle_sprite;
        rc.initialActive = initialActive;
        rc.width = 96;
        rc.height = 96;
        sc.state = StateComponent.State.IDLE;
        sc.sideDirection = StateComponent.Direction.RIGHT;
        sc.topDirection = StateComponent.Direction.DOWN;

        mob.add(lc);
        mob.add(mc);
        mob.add(rc);
        mob.add(sc);
        mob.add(wc);

        return mob;
    }
    /**
     * hOnly and vOnly are copied into SquareComponent as given, so both may be true at once;
     * square mobs draw at 48 by 48, half the triangle size.
     */
    public static MobEntity createSquareMob(float x, float y, boolean hOnly, boolean vOnly, boolean initialActive) {
        MobEntity mob = new MobEntity();
        LocationComponent lc = new LocationComponent();
        MovementComponent mc = new MovementComponent();
        RenderComponent rc = new RenderComponent();
        StateComponent sc = new StateComponent();
        SquareComponent sqc = new SquareComponent();

        lc.pos = new Vector2(x, y);
        mc.maxVelocity = Constants.mob_max_velocity;
        mc.velocity = new Vector2(0, 0);
        rc.sprite = Art.enemy_square_sprite;
        rc.width = 48;
        rc.height = 48;
        rc.initialActive = initialActive;
        sc.state = StateComponent.State.IDLE;
        sc.sideDirection = StateComponent.Direction.RIGHT;
        sc.topDirection = StateComponent.Direction.DOWN;
        sqc.horizontalOnly = hOnly;
        sqc.verticalOnly = vOnly;

        mob.add(lc);
        mob.add(mc);
        mob.add(rc);
        mob.add(sc);
        mob.add(sqc);

        return mob;
    }

    /**
     * The power-up gets a zero velocity, and maxVelocity keeps its default 0; its PowerUpComponent
     * starts unused, with Constants.powerup_bonus_time.
     */
    public static PowerupEntity createTimePowerup(float x, float y) {
        PowerupEntity powerup = new PowerupEntity();
        LocationComponent lc = new LocationComponent();
        RenderComponent rc = new RenderComponent();
        StateComponent sc = new StateComponent();
        PowerUpComponent pc = new PowerUpComponent();
        MovementComponent mc = new MovementComponent();


        mc.velocity = new Vector2(0, 0);
        lc.pos = new Vector2(x, y);
        rc.sprite = Art.powerup_time_bonus;
        // Size is read once from the shared sprite's current width and height, so later changes to
        // that sprite do not reach power-ups already built.
        rc.width = rc.sprite.getWidth();
        rc.height = rc.sprite.getHeight();
        sc.state = StateComponent.State.IDLE;
        pc.bonusTime = Constants.powerup_bonus_time;
        pc.used = false;

        // Ashley keys components by class, so add order does not matter, and adding a second
        // component of the same class would replace the first.
        powerup.add(pc);
        powerup.add(lc);
        powerup.add(rc);
        powerup.add(sc);
        powerup.add(mc);

        return powerup;
    }

}
