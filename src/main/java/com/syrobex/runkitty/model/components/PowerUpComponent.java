/*
 * Ashley component with a power-up's bonus time and a consumed flag.
 */
package com.syrobex.runkitty.model.components;

import com.badlogic.ashley.core.Component;

public class PowerUpComponent extends Component {

    public long bonusTime;
    public boolean used;

}
