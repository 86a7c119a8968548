/*
 * A view animation that turns its target in 3D about its given center, interpolating the angle
 * linearly over the animation's progress and building each frame's matrix with a Camera.
 */
package com.mivaro.gameunion.view.rotate;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3dAnimation extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depth;
	private final boolean reverse;
	/**
	 * AXIS_Y rotates about the vertical axis, AXIS_X about the horizontal one, and any other value
	 * applies both rotations.
	 */
	private int axis = AXIS_Y;
	private Camera camera = null;
	
	public static final int AXIS_Y = 1;
	public static final int AXIS_X = 2;
	
	public Rotate3dAnimation(float fromDegrees, float toDegrees,
	float centerX, float centerY, int axis) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = 0F;
		this.reverse = false;
		this.axis = axis;
	}
	
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// applyTransformation uses this camera, so it depends on initialize having run first.
		camera = new Camera();
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float FromDegrees = fromDegrees;
		// With interpolatedTime 0.5, a turn from 0 to 90 gives 45 degrees.
		float degrees = FromDegrees + (toDegrees - FromDegrees) * interpolatedTime;
		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;
		final Matrix matrix = t.getMatrix();
		camera.save();
		if (reverse) {
			camera.translate(0.0F, 0.0F, depth * interpolatedTime);
		} else {
			camera.translate(0.0F, 0.0F, depth * (1.0F - interpolatedTime));
		}
		if (axis == AXIS_Y) {
			camera.rotateY(degrees);
		} else if (axis == AXIS_X) {
			camera.rotateX(degrees);
		} else {
			camera.rotateX(degrees);
			camera.rotateY(degrees);
		}
		
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the pivot to the origin and back makes a 200 by 100 view turn about (100, 50)
		// rather than its corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
