/*
 * Holds a camera, a world size and a screen rectangle. A subclass's update fills in the rectangle
 * and world size, then calls apply, which pushes them to OpenGL and the camera. project and
 * unproject use the same rectangle, so they match the screen only after an update.
 */
package app.viewport;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;

import com.badlogic.gdx.graphics.glutils.HdpiUtils;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public abstract class Viewport {
	private Camera camera;
	private float worldWidth, worldHeight;
	private int screenX, screenY, screenWidth, screenHeight;
	/**
	 * A scratch vector reused by every conversion; each result is copied into the caller's vector
	 * before returning.
	 */
	private final Vector3 tempCoords = new Vector3();

	public void apply (boolean centerCamera) {
		// HdpiUtils scales the logical rectangle to back-buffer pixels on high-density screens.
		HdpiUtils.glViewport(screenX, screenY, screenWidth, screenHeight);
		camera.viewportWidth = worldWidth;
		camera.viewportHeight = worldHeight;
		if (centerCamera) {
			// Puts the world's bottom-left at the rectangle's bottom-left; an 800 by 480 world
			// puts the camera at (400, 240).
			camera.position.set(worldWidth / 2.0f, worldHeight / 2.0f, 0.0F);
		}
		camera.update();
	}

	public abstract void update (int screenWidth, int screenHeight, boolean centerCamera);

	public void calculateScissors (Matrix4 batchTransform, Rectangle area, Rectangle scissor) {
		// Passing the screen rectangle makes clipping follow an offset or letterboxed viewport.
		ScissorStack.calculateScissors(camera, screenX, screenY, screenWidth, screenHeight, batchTransform,
				area, scissor);
	}

	public Camera getCamera () {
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

	public Vector2 toScreenCoordinates (Vector2 worldCoords) {
		tempCoords.set(worldCoords.x, worldCoords.y, 1);
		camera.project(tempCoords, screenX, screenY, screenWidth, screenHeight);
		worldCoords.set(tempCoords.x, tempCoords.y);
		return worldCoords;
	}

	public void setCamera (Camera camera) {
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

	public Vector2 unproject (Vector2 screenCoords, Matrix4 modelMatrix) {
		tempCoords.set(screenCoords.x, screenCoords.y, 0);
		// The model matrix is applied to the screen point before unprojecting, and the result's y
		// is then flipped against the window height.
		tempCoords.mul(modelMatrix);
		camera.unproject(tempCoords, screenX, screenY, screenWidth, screenHeight);
		tempCoords.y = Gdx.graphics.getHeight() - tempCoords.y;
		screenCoords.x = tempCoords.x;
		screenCoords.y = tempCoords.y;
		return screenCoords;
	}

	public Vector2 project (Vector2 worldCoords) {
		// A z of 1 projects at far-plane depth, and worldCoords is overwritten with window
		// coordinates whose origin is the bottom-left.
		tempCoords.set(worldCoords.x, worldCoords.y, 1);
		camera.project(tempCoords, screenX, screenY, screenWidth, screenHeight);
		worldCoords.set(tempCoords.x, tempCoords.y);
		return worldCoords;
	}
}
