package app.game;

import app.screens.LevelController;

import b.n_2;

import i.a_2.c_2;

import j.j_2;

/**
 * Only taps and the back or escape keys act. Every other event returns false, so it is left for
 * other input handlers.
 */
public class GameInputProcessor implements n_2, c_2 {
	private LevelController callbacks;
	private GameController controller;

	public GameInputProcessor(LevelController callbacks, GameController controller) {
		this.callbacks = callbacks;
		this.controller = controller;
	}

	@Override
	public void c() {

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

	@Override
	public boolean h(float x, float y, int pointer, int button) {
		controller.handleTap(x, y);
		// Returning true consumes the tap, so no other handler gets it.
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		switch(keycode) {
			// back and escape keys
			case 4:
			// Both key codes fall through to the same reset.
			case 111:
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
	public boolean a(float x, float y, int pointer) {
		return false;
	}

	@Override
	public boolean f(float x, float y) {
		return false;
	}

	@Override
	public boolean e(float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean g(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean i(j_2 initialPointer1, j_2 initialPointer2, j_2 pointer1, j_2 pointer2) {
		return false;
	}

	@Override
	public boolean d(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchCancelled(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean b(float x, float y, int pointer, int button) {
		return false;
	}
}
