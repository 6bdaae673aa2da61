/*
 * Checks FitViewport.toScreenCoordinates on a 10x20 world over a 100x200 screen area. The scale is
 * 10, so the world point (2.5, 5) measured from the centre maps to (50 + 25, 100 + 50) = (75,
 * 150).
 */
package app.viewport;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.Scaling;

import org.junit.jupiter.api.Test;

class ViewportTest {

	@Test
	void toScreenCoordinatesProjectsAWorldPointOntoTheScreen() {
		// The native libraries are loaded before the camera and viewport are built.
		GdxNativesLoader.load();
		// A 10x20 world centred on (0, 0), shown on a 100x200 screen area.
		FitViewport viewport = new FitViewport(Scaling.fit, 10, 20, new OrthographicCamera(10, 20));
		viewport.setScreenBounds(0, 0, 100, 200);
		assertEquals(new Vector2(75, 150), viewport.toScreenCoordinates(new Vector2(2.5f, 5)));
	}
}
