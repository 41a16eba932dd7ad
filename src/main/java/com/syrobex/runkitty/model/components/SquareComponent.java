/*
 * Axis-restriction flags for square mobs, copied from createSquareMob's arguments.
 */
package com.syrobex.runkitty.model.components;

import com.badlogic.ashley.core.Component;

public class SquareComponent extends Component {

    public boolean horizontalOnly;
    public boolean verticalOnly;

}
