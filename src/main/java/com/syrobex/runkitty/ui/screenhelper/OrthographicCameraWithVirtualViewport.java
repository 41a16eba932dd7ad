package com.syrobex.runkitty.ui.screenhelper;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Orthographic camera whose view size always comes from its virtual viewport, whatever size a
 * stage's viewport gives it; zoom then scales that virtual area.
 */
public class OrthographicCameraWithVirtualViewport extends OrthographicCamera {

    private VirtualViewport virtualViewport;

    public OrthographicCameraWithVirtualViewport(VirtualViewport virtualViewport) {
        // Starts at the virtual size, so the view is right before the first update.
        super(virtualViewport.getWidth(), virtualViewport.getHeight());
        this.virtualViewport = virtualViewport;
    }

    @Override
    public void update(boolean updateFrustum) {
        // The super constructor updates before the virtual viewport is set.
        if (virtualViewport != null) {
            // Overwrites any size a viewport set since the last update. Only zoom changes the
            // visible area.
            viewportWidth = virtualViewport.getWidth();
            viewportHeight = virtualViewport.getHeight();
        }
        super.update(updateFrustum);
    }
}
