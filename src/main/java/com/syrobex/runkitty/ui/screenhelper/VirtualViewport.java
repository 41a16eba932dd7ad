package com.syrobex.runkitty.ui.screenhelper;

/**
 * The fixed virtual area, in world units, that the game camera is laid out for.
 */
public class VirtualViewport {

    private float width;
    private float height;

    /**
     * No checks are made. A zero or negative size goes straight to the camera.
     */
    public VirtualViewport(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
