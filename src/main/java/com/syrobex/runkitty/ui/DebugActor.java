/*
 * Outlines a given rectangle in red, using the projection of whichever batch draws the actor.
 */
package com.syrobex.runkitty.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Outlines the rectangle of a debug entity in world space.
 */
public class DebugActor extends Actor {

	private Rectangle rect;
	private ShapeRenderer shapeRenderer;

	public DebugActor(Rectangle rect) {
		this.rect = rect;
		shapeRenderer = new ShapeRenderer();
		this.setBounds(rect.x, rect.y, rect.width, rect.height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch is ended first and begun again at the end, so the batch and the ShapeRenderer
		// never draw at the same time. The outline reads rect itself, so later changes to it show
		// up, while the actor's bounds keep the values set at construction.
		batch.end();
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(Color.RED);
		shapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
		shapeRenderer.end();
		batch.begin();
	}
}
