/*
 * Holds shared tuning values for the view, map, player, mobs, items and screen scaling.
 */
package com.syrobex.runkitty.util;

import com.badlogic.gdx.Gdx;

public class Constants {

	//View manager
    public static final int VIRTUAL_HEIGHT = 640;
    public static final int VIRTUAL_WIDTH = 960;

    //Map
    public static String MAP_PATH = "maps/map.tmx";
    public static float MOVEDAMPING = 0.98f;
    public static boolean DEBUG = false;

    //Player
    public static float player_max_velocity = 10f;
    public static long player_shield_cooldown = 10000;
    public static long player_shield_duration = 3000;

    //Mob
    public static float mob_max_velocity = 5f;
    public static long mob_min_pause = 0;
    public static long mob_max_pause = 1500;

    //Items
    public static long powerup_bonus_time = 5000;

    //Scaling
    public static float scale = 1 + Math.abs(( VIRTUAL_WIDTH - Gdx.graphics.getWidth())/(float)VIRTUAL_WIDTH);
}
