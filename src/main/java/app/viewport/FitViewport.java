package app.viewport;

import g.a_2;

import j.j_2;

import m.H;

/** A {@link Viewport} that scales the world size to the screen with the given scaling and centers the result on the
 * screen. */
public class FitViewport extends Viewport {
	private H renderer;
	/**
	 * Screen bounds stay at zero until the first update call.
	 */
	public FitViewport(H renderer, float worldWidth, float worldHeight, a_2 camera) {
		this.renderer = renderer;
		setWorldSize(worldWidth, worldHeight);
		setCamera(camera);
	}

	@Override
	public void update (int screenWidth, int screenHeight, boolean centerCamera) {
		j_2 scaled = renderer.a(getWorldWidth(), getWorldHeight(), screenWidth, screenHeight);
		// Rounding to whole pixels. Integer division splits any odd leftover: a screen 1001 wide
		// with a 900-wide viewport gives x = 50.
		int viewportWidth = Math.round(scaled.a);
		int viewportHeight = Math.round(scaled.b);

		// Center.
		setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth, viewportHeight);

		apply(centerCamera);
	}
}
