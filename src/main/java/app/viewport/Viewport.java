package app.viewport;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import g.a_2;

import h.e_2;

import j.i_2;
import j.j_2;
import j.k_2;

/**
 * Subclasses set screen bounds and world size in update, then call apply. A camera must be set
 * before apply, project, unproject or calculateScissors are used.
 */
public abstract class Viewport {
	private a_2 camera;
	private float worldWidth, worldHeight;
	private int screenX, screenY, screenWidth, screenHeight;
	/**
	 * One shared scratch vector, so these conversions must not run on one instance from two
	 * threads at once.
	 */
	private final k_2 tempCoords = new k_2();

	/**
	 * The world size is copied onto the camera on every call. Centering puts the camera at half
	 * the world size: an 800x480 world gives (400, 240).
	 */
	public void apply (boolean centerCamera) {
		e_2.b(screenX, screenY, screenWidth, screenHeight);
		a_2 cam = camera;
		cam.j = worldWidth;
		cam.k = worldHeight;
		if (centerCamera) {
			float width = worldWidth / 2.0f;
			float height = worldHeight / 2.0f;
			cam.a.m(width, height, 0.0F);
		}
		camera.d();
	}

	public abstract void update (int screenWidth, int screenHeight, boolean centerCamera);

	public void calculateScissors (Matrix4 batchTransform, i_2 area, i_2 scissor) {
		ScissorStack.calculateScissors(camera, screenX, screenY, screenWidth, screenHeight, batchTransform,
				area, scissor);
	}

	public a_2 getCamera () {
		return camera;
	}

	public int getScreenHeight () {
		return screenHeight;
	}

	public int getScreenWidth () {
		return screenWidth;
	}

	public int getScreenX () {
		return screenX;
	}

	public int getScreenY () {
		return screenY;
	}

	public float getWorldHeight () {
		return worldHeight;
	}

	public float getWorldWidth () {
		return worldWidth;
	}

	/**
	 * Overwrites the argument in place and returns that same object.
	 */
	public j_2 toScreenCoordinates (j_2 worldCoords) {
		tempCoords.m(worldCoords.a, worldCoords.b, 1);
		camera.a(tempCoords, screenX, screenY, screenWidth, screenHeight);
		worldCoords.g(tempCoords.a, tempCoords.b);
		return worldCoords;
	}

	public void setCamera (a_2 camera) {
		this.camera = camera;
	}

	public void setScreenBounds (int screenX, int screenY, int screenWidth, int screenHeight) {
		this.screenX = screenX;
		this.screenY = screenY;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	public void setWorldSize (float worldWidth, float worldHeight) {
		this.worldWidth = worldWidth;
		this.worldHeight = worldHeight;
	}

	public j_2 unproject (j_2 screenCoords, Matrix4 modelMatrix) {
		tempCoords.m(screenCoords.a, screenCoords.b, 0);
		tempCoords.h(modelMatrix);
		camera.a(tempCoords, screenX, screenY, screenWidth, screenHeight);
		tempCoords.b = b.i_2.b.c() - tempCoords.b;
		screenCoords.a = tempCoords.a;
		screenCoords.b = tempCoords.b;
		return screenCoords;
	}

	/**
	 * Overwrites the argument in place and returns that same object.
	 */
	public j_2 project (j_2 worldCoords) {
		tempCoords.m(worldCoords.a, worldCoords.b, 1);
		camera.c(tempCoords, screenX, screenY, screenWidth, screenHeight);
		worldCoords.g(tempCoords.a, tempCoords.b);
		return worldCoords;
	}
}
