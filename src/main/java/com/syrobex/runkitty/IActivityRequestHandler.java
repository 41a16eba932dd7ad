/*
 * Platform hook that the game calls to switch ads on or off.
 */
package com.syrobex.runkitty;

public interface IActivityRequestHandler {
    void showAds(boolean show);
    void showInter(boolean show);
}
