/*
 * Ashley entity with a direct field for its PowerupActor, null until assigned.
 */
package com.syrobex.runkitty.model.entities;

import com.badlogic.ashley.core.Entity;
import com.syrobex.runkitty.ui.PowerupActor;

public class PowerupEntity extends Entity {

    public PowerupActor powerupActor;

}
