package com.syrobex.runkitty.util;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

/**
 * Draws the tile layers of the course map, one world unit to a map pixel.
 */
public class CustomTileRenderer extends OrthogonalTiledMapRenderer {

    public CustomTileRenderer(TiledMap map) {
        // No unit scale is given, so the renderer's default of 1 applies.
        super(map);
    }
}
