/*
 * Wander timing fields; createTriangleMob attaches this with all three left at zero.
 */
package com.syrobex.runkitty.model.components;

import com.badlogic.ashley.core.Component;

public class WanderComponent extends Component {

    public long lastOrder;
    public long patrolLength;
    public long pauseTime;

}
