/*
 * Ashley entity that carries only a rectangle; its constructor adds no components.
 */
package com.syrobex.runkitty.model.entities;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Rectangle;

public class DebugEntity extends Entity {

    public Rectangle rect;

    public DebugEntity(Rectangle r) {
        super();
        rect = r;
    }
}
