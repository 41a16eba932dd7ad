/*
 * Shared Ashley ComponentMapper constants, one per listed component class, so systems can fetch a
 * component from an entity without a repeated class lookup.
 */
package com.syrobex.runkitty.model;

import com.badlogic.ashley.core.ComponentMapper;
import com.syrobex.runkitty.model.components.LocationComponent;
import com.syrobex.runkitty.model.components.MovementComponent;
import com.syrobex.runkitty.model.components.RenderComponent;
import com.syrobex.runkitty.model.components.ShieldComponent;
import com.syrobex.runkitty.model.components.SquareComponent;
import com.syrobex.runkitty.model.components.StateComponent;
import com.syrobex.runkitty.model.components.WanderComponent;

public class Components {

    /**
     * Each mapper is built once, at class load; get(entity) returns null when the entity lacks
     * that component, e.g. SHIELD.get on a mob from EntityFactory, which never adds a
     * ShieldComponent.
     */
    public static final ComponentMapper<RenderComponent> RENDER = ComponentMapper.getFor(RenderComponent.class);
    public static final ComponentMapper<LocationComponent> LOCATION = ComponentMapper.getFor(LocationComponent.class);
    public static final ComponentMapper<MovementComponent> MOVEMENT = ComponentMapper.getFor(MovementComponent.class);
    public static final ComponentMapper<StateComponent> STATE = ComponentMapper.getFor(StateComponent.class);
    public static final ComponentMapper<WanderComponent> WANDER = ComponentMapper.getFor(WanderComponent.class);
    public static final ComponentMapper<ShieldComponent> SHIELD = ComponentMapper.getFor(ShieldComponent.class);
    public static final ComponentMapper<SquareComponent> SQUARE = ComponentMapper.getFor(SquareComponent.class);

}
