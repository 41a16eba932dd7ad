/*
 * Ashley component linking an entity to the Player that owns it.
 */
package com.syrobex.runkitty.model.components;

import com.badlogic.ashley.core.Component;
import com.syrobex.runkitty.model.Player;

public class OwnerComponent extends Component {

    public Player owner;

}
