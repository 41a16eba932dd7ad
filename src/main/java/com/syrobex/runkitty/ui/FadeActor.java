/*
 * Full-screen flash that fades out and then removes itself: type 0 shows the white fade sprite,
 * any other type the checkpoint glow. Opacity starts at 0.8 and drops by 0.02 per act call, so it
 * lasts about 40 calls.
 */
package com.syrobex.runkitty.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class FadeActor extends Actor {

	private float opacity;
	private Image image;
	private int type;
	
	public FadeActor(int type) {
		this.type = type;
		// Both sprites come from Art, so Art.load must have run first.
		if (type == 0) {
			image = new Image(Art.fade_sprite);
		} else {
			image = new Image(Art.checkpoint_glow_sprite);
		}
		image.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		setPosition(0, 0);
		opacity = 0.8f;
	}
	
	@Override
	public void act(float delta) {
		// The step is fixed per call and ignores delta, so the fade's duration depends on how
		// often act is called.
		if (opacity > 0f) {
			opacity -= 0.02f;
		} else {
			this.remove();
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (opacity > 0f) {
			image.draw(batch, opacity);
		}
	}

}
