/*
 * Covers the whole window at scale world units per pixel, so a larger window shows more world
 * instead of stretching. scale stays 1, giving one unit per pixel.
 */
package app.viewport;

import com.badlogic.gdx.graphics.Camera;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class ScalingViewport extends Viewport{

	private float scale;

	public ScalingViewport(Camera camera) {
		this.scale = 1;
		setCamera(camera);
	}

	public ScalingViewport() {
		this(new OrthographicCamera());
	}

	@Override
	public void update (int screenWidth, int screenHeight, boolean centerCamera) {
		setScreenBounds(0, 0, screenWidth, screenHeight);
		setWorldSize(screenWidth * scale, screenHeight * scale);
		apply(centerCamera);
	}
}
