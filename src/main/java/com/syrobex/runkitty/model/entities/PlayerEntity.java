/*
 * Ashley entity with a direct field for its PlayerActor, null until assigned.
 */
package com.syrobex.runkitty.model.entities;

import com.badlogic.ashley.core.Entity;
import com.syrobex.runkitty.ui.PlayerActor;

public class PlayerEntity extends Entity {

    public PlayerActor playerActor;

}
