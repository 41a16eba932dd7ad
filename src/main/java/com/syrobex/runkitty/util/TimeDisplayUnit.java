package com.syrobex.runkitty.util;

/**
 * A mutable pair of whole seconds and leftover milliseconds. getGameDisplayFormat fills it with a
 * remainder from 0 to 999.
 */
public class TimeDisplayUnit {
    private float milliseconds;
    private float seconds;

    public float getSeconds() {
        return seconds;
    }

    public void setSeconds(float seconds) {
        this.seconds = seconds;
    }

    public float getMilliseconds() {
        return milliseconds;
    }

    public void setMilliseconds(float milliseconds) {
        this.milliseconds = milliseconds;
    }
}
