/*
 * Shield timing state in milliseconds, which AbilitySystem counts down each update while the game
 * state is RUNNING.
 */
package com.syrobex.runkitty.model.components;

import com.badlogic.ashley.core.Component;

public class ShieldComponent extends Component {

    public long lastShield;
    public boolean isShielded;
    public long cooldown;
    /**
     * Counts down only while unshielded; onCooldown clears once this is at or below zero.
     */
    public long cooldownRemaining;
    public long shieldDuration;
    public boolean onCooldown;
    public long timeRemaining;

}
