/*
 * Draws a powerup's sprite at the location read when the actor is built and gives a rectangle
 * matching the actor's bounds for collision checks. There is no act override, so the actor's
 * position changes only if other code moves it.
 */
package com.syrobex.runkitty.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.syrobex.runkitty.model.Components;
import com.syrobex.runkitty.model.components.LocationComponent;
import com.syrobex.runkitty.model.components.RenderComponent;
import com.syrobex.runkitty.model.entities.PowerupEntity;

public class PowerupActor extends Actor {
	
	private PowerupEntity model;
	
	private LocationComponent loc;
	private RenderComponent ren;
	
	private Polygon poly;
	
	/**
	 * The entity must carry location and render components; its size comes from the render
	 * component.
	 */
	public PowerupActor(PowerupEntity model) {
		this.model = model;
		this.loc = Components.LOCATION.get(model);
		this.ren = Components.RENDER.get(model);
		
		this.setSize(ren.width, ren.height);
		this.setOrigin(this.getWidth()/2, this.getHeight()/2);
		this.setPosition(loc.pos.x, loc.pos.y);
		// Rectangle in local coordinates covering the whole actor, corners listed
		// counter-clockwise from the bottom left.
		this.poly = new Polygon(new float[] {
				0, 0, 
				this.getWidth(), 0,
				this.getWidth(), this.getHeight(),
				0, this.getHeight()
		});
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (ren.active) {
			// Drawn at the sprite's own region size and without rotation, so the actor's width and
			// height affect only the hit rectangle.
			batch.draw(ren.sprite, this.getX(), this.getY());
		}
	}
	
	/**
	 * No rotation is ever set, so the origin has no effect and the rectangle is only shifted to
	 * the actor's position.
	 */
	public Polygon getPoly() {
		poly.setOrigin(this.getWidth()/2, this.getHeight()/2);

		poly.setPosition(this.getX(), this.getY());
		
		return poly;
	}
}
