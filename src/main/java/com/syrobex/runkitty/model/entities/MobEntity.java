/*
 * Ashley entity with a direct field for its on-screen MobActor, null until assigned.
 */
package com.syrobex.runkitty.model.entities;

import com.badlogic.ashley.core.Entity;
import com.syrobex.runkitty.ui.MobActor;

public class MobEntity extends Entity {

    public MobActor mobActor;

}
