/*
 * Passes taps to GameController.handleTap and the back and escape keys to
 * LevelController.resetScene. Every other raw input or gesture event returns false, so it stays
 * unconsumed for any later processor in the chain.
 */
package app.game;

import app.screens.LevelController;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;

public class GameInputProcessor implements InputProcessor, GestureListener {
	private LevelController callbacks;
	private GameController controller;

	public GameInputProcessor(LevelController callbacks, GameController controller) {
		this.callbacks = callbacks;
		this.controller = controller;
	}

	/**
	 * Gesture callbacks other than tap do nothing.
	 */
	@Override
	public void pinchStop() {

	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * count and button are ignored, so single and repeated taps reach the controller alike.
	 * Returning true marks the tap as handled.
	 */
	@Override
	public boolean tap(float x, float y, int count, int button) {
		controller.handleTap(x, y);
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		// BACK arrives here because StartScreen sets it as a catch key; both keys reset the scene
		// and are consumed.
		switch(keycode) {
			// back and escape keys
			case Input.Keys.BACK:
			case Input.Keys.ESCAPE:
				callbacks.resetScene();
				return true;
			default:
				return false;
		}
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean fling(float x, float y, int pointer) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean zoom(float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchCancelled(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}
}
