/*
 * Pairs a level name with a Tiled map loaded from a TMX path when the Level is constructed.
 */
package com.syrobex.runkitty.model;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

public class Level {

    private String levelName;

    private TiledMap map;

    public Level(String levelName, String path) {
        this.levelName = levelName;
        // Loads synchronously, so building a Level reads the file and its tilesets; a bad path
        // throws from this constructor.
        map = new TmxMapLoader().load(path);
    }

    public String getLevelName() {
        return levelName;
    }

    public TiledMap getMap() {
        return map;
    }

}
