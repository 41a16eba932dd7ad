/*
 * Keeps the actor in step with the mob's location component each frame and turns it to face the
 * mob's velocity.
 */
package com.syrobex.runkitty.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.syrobex.runkitty.model.Components;
import com.syrobex.runkitty.model.components.LocationComponent;
import com.syrobex.runkitty.model.components.MovementComponent;
import com.syrobex.runkitty.model.components.RenderComponent;
import com.syrobex.runkitty.model.entities.MobEntity;

/*
 * Draws an enemy mob, rotated towards its direction of movement, and provides
 * its triangular collision polygon.
 */
public class MobActor extends Actor {
	private Polygon poly;
	private float angle;
		
	private MovementComponent mc;
	private LocationComponent loc;
	private RenderComponent ren;
	
	/**
	 * The mob must carry location, movement and render components; the actor keeps references to
	 * them and reads them every frame.
	 */
	public MobActor(MobEntity mob) {		
		this.loc = Components.LOCATION.get(mob);
		this.mc = Components.MOVEMENT.get(mob);
		this.ren = Components.RENDER.get(mob);
		
		this.setSize(ren.width, ren.height);
		this.setOrigin(this.getWidth()/2, this.getHeight()/2);
		this.setPosition(loc.pos.x, loc.pos.y);
		// Triangle in local coordinates, inset 10 on each side and 5 at top and bottom, apex at
		// the top centre; a 64 by 64 mob gives (10,5), (54,5), (32,59).
		this.poly = new Polygon(new float[] {
				10, 5,
				this.getWidth() - 10, 5,
				this.getWidth() / 2, this.getHeight() - 5
		});
	}
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Drawing needs both flags set, while act checks only active, so an inactive-at-start mob
		// still moves but stays hidden.
		if (ren.active && ren.initialActive) {
			// atan2 gives 0 degrees for motion along +x, so subtracting 90 turns the drawing; a
			// mob moving straight up, velocity (0,1), has angle 90 and is drawn unrotated.
			batch.draw(ren.sprite, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(),
					this.getWidth(), this.getHeight(), 1, 1, angle - 90);
		}
	}
	
	
	@Override
	public void act(float delta) {
		if (ren.active) {
			this.setPosition(loc.pos.x, loc.pos.y);
			
			// With zero velocity the last angle is kept, so a stopped mob holds its heading.
			if (mc.velocity.x != 0 || mc.velocity.y != 0) {
				angle = MathUtils.atan2(mc.velocity.y, mc.velocity.x) * MathUtils.radiansToDegrees;
				this.setRotation(angle - 90);
			}
		}
	}
	
	/**
	 * The same polygon is returned on each call, updated in place to the current rotation and
	 * position, so callers should not keep it across frames expecting old values.
	 */
	public Polygon getPoly() {
		poly.setOrigin(this.getWidth()/2, this.getHeight()/2);
		poly.setRotation(angle - 90);
		
		poly.setPosition(this.getX(), this.getY());
		
		return poly;
	}
	
}
