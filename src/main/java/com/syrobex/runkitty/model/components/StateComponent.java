/*
 * Per-entity movement state plus two facings, horizontal and vertical, both typed by the shared
 * Direction enum.
 */
package com.syrobex.runkitty.model.components;

import com.badlogic.ashley.core.Component;

public class StateComponent extends Component {

    /**
     * The factory starts every entity here facing RIGHT and DOWN.
     */
    public Direction sideDirection;
    public Direction topDirection;

    public State state;

    public enum State {
        IDLE,
        WALKING,
        RUNNING
    }

    public enum Direction {
        LEFT,
        RIGHT,
        UP,
        DOWN
    }

}
