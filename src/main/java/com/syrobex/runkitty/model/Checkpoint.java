/*
 * Plain holder for a checkpoint's area and two flags, both false when created.
 */
package com.syrobex.runkitty.model;

import com.badlogic.gdx.math.Rectangle;

public class Checkpoint {

    public Rectangle rectangle;
    public boolean activated;
    public boolean next;

    public  Checkpoint(Rectangle rectangle) {
        this.rectangle = rectangle;
        this.activated = false;
        this.next = false;
    }

}
