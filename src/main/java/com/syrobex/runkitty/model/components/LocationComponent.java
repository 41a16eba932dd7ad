/*
 * Ashley component holding an entity's position as a 2D vector.
 */
package com.syrobex.runkitty.model.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;

public class LocationComponent extends Component {

    public Vector2 pos;

}
