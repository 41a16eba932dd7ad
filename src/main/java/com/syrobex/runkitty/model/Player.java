package com.syrobex.runkitty.model;

/**
 * A person taking part in the game, with the name shown for them and whether they play on this
 * device.
 */
public class Player {

    private String name;
    private boolean local;

    /**
     * Both fields are set only here.
     */
    public Player(String name, boolean local) {
        this.name = name;
        this.local = local;
    }

}
