/*
 * Draws the player, switches between its walk and shield animations, and steers the camera. Each
 * act call advances the animation clock, centres the camera on the player's rounded position while
 * the game is RUNNING, picks the animation from the state and shield components, turns the actor
 * toward its velocity and places it. Shield frames are placed 48 units down and left of the
 * player's location; walk frames sit on the location itself. The hit triangle is sized once from
 * the first walk frame and only rotated and moved afterwards.
 */
package com.syrobex.runkitty.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.syrobex.runkitty.model.Components;
import com.syrobex.runkitty.model.components.LocationComponent;
import com.syrobex.runkitty.model.components.MovementComponent;
import com.syrobex.runkitty.model.components.RenderComponent;
import com.syrobex.runkitty.model.components.ShieldComponent;
import com.syrobex.runkitty.model.components.StateComponent;
import com.syrobex.runkitty.model.entities.PlayerEntity;
import com.syrobex.runkitty.systems.StateSystem;

public class PlayerActor extends Actor {

	/**
	 * Seconds into the current animation; reset to zero whenever the animation changes so it
	 * starts from its first frame.
	 */
	private float stateTime;
	private float angle;
	/**
	 * The camera is shared with whoever renders the scene; this actor moves it.
	 */
	private OrthographicCamera camera;
	private Polygon poly;
	private Animation<TextureRegion> currentAnimation;
	private TextureRegion currentFrame;
	
	// Handle components
	private MovementComponent mc;
	private LocationComponent loc;
	private RenderComponent rc;
	private StateComponent sc;
	private ShieldComponent shc;
	
	/**
	 * The player must carry location, movement, render, state and shield components, and the
	 * render component must hold a walk animation, whose first frame sets the starting size.
	 */
	public PlayerActor(PlayerEntity player, OrthographicCamera camera) {
		this.camera = camera;
		stateTime = 0;
		this.loc = Components.LOCATION.get(player);
		this.mc = Components.MOVEMENT.get(player);
		this.rc = Components.RENDER.get(player);
		this.sc = Components.STATE.get(player);
		this.shc = Components.SHIELD.get(player);
		currentAnimation = rc.walkAnimation;
		currentFrame = currentAnimation.getKeyFrame(stateTime, true);
		this.setSize(currentFrame.getRegionWidth(), currentFrame.getRegionHeight());
		this.setOrigin(this.getWidth()/2, this.getHeight()/2);
		this.setPosition(loc.pos.x, loc.pos.y);
		this.poly = new Polygon(new float[] {
				10, 0,
				this.getWidth() - 10, 0,
				this.getWidth() / 2, this.getHeight()
		});
		// The polygon origin is fixed here at the centre of the first walk frame and is not
		// changed when the actor is resized.
		poly.setOrigin(this.getWidth()/2, this.getHeight()/2);
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(currentFrame, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(),
				this.getWidth(), this.getHeight(), 1, 1, angle - 90);
	}
	
	@Override
	public void act(float delta) {
		// The clock advances by the frame time read from Gdx.graphics, not by the delta argument.
		stateTime += Gdx.graphics.getDeltaTime();
		// Rounding puts the camera on whole units; (10.6, 3.2) gives (11, 3).
		float x = MathUtils.round(loc.pos.x);
		float y = MathUtils.round(loc.pos.y);
		
		// The camera follows the player only while the game is running
		if (StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.RUNNING) {
			camera.position.set(x, y, 0);
		}
		// Called every frame, even when not following, so the camera's matrices always match its
		// position.
		camera.update();
		
		if (sc.state == StateComponent.State.WALKING) {
			// Walking falls back to the walk animation only when no shield is up; the shield check
			// below wins whenever both apply.
			if (currentAnimation != rc.walkAnimation && !shc.isShielded) {
				currentAnimation = rc.walkAnimation;
				stateTime = 0f;
				updateSize();
			}
		}
		
		if (shc.isShielded) {
			if (currentAnimation != rc.shieldAnimation) {
				currentAnimation = rc.shieldAnimation;
				stateTime = 0f;
				updateSize();
			}
		}
		
		// Looping key frame, so playback wraps once stateTime passes the animation's length.
		currentFrame = currentAnimation.getKeyFrame(stateTime, true);
		
		// Zero velocity keeps the last angle, so the player holds its heading when stopped.
		if (mc.velocity.x != 0 || mc.velocity.y != 0) {
			angle = MathUtils.atan2(mc.velocity.y, mc.velocity.x) * MathUtils.radiansToDegrees;
			this.setRotation(angle - 90);
		}
		
		
		// Placement depends on which animation is shown, not on the shield flag itself.
		if (currentAnimation == rc.shieldAnimation) {
			updateShieldPosition();
		} else {
			this.setPosition(loc.pos.x, loc.pos.y);
		}
	}
	
	/**
	 * Resizes the actor to the new animation's frame and moves the origin to the new centre so
	 * rotation still turns about the middle.
	 */
	private void updateSize() {
		if (currentAnimation == rc.shieldAnimation) {
			updateShieldPosition();
		} else {
			currentFrame = currentAnimation.getKeyFrame(stateTime, true);
			this.setSize(currentFrame.getRegionWidth(), currentFrame.getRegionHeight());
			this.setPosition(loc.pos.x, loc.pos.y);
		}
		this.setOrigin(this.getWidth()/2, this.getHeight()/2);
	}
	
	/**
	 * A player at (100, 200) with the shield shown is placed at (52, 152).
	 */
	private void updateShieldPosition() {
		currentFrame = currentAnimation.getKeyFrame(stateTime, true);
		this.setSize(currentFrame.getRegionWidth(), currentFrame.getRegionHeight());
		this.setPosition(loc.pos.x - 48, loc.pos.y - 48);
	}
	
	/**
	 * The hit triangle keeps the size of the first walk frame, even when the actor is resized for
	 * the shield, so it turns about that frame's centre, which is put on the actor's centre. It is
	 * rotated with the same minus 90 degree offset used for drawing.
	 */
	public Polygon getPoly() {
		poly.setRotation(angle - 90);
		
		poly.setPosition(this.getX() + this.getOriginX() - poly.getOriginX(), this.getY() + this.getOriginY() - poly.getOriginY());
		
		return poly;
	}
	
	/**
	 * Heading in degrees from atan2 of the velocity, between -180 and 180, without the minus 90
	 * used for drawing.
	 */
	public float getAngle() {
		return this.angle;
	}

}
