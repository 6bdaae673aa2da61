package app.game;

import app.screens.BaseScreen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

/**
 * Only the back or escape keys act, by leaving the screen. Everything else returns false, so it is
 * left for other handlers.
 */
public class MenuInputProcessor implements InputProcessor {
	private BaseScreen menu;

	public MenuInputProcessor(BaseScreen menu) {
		this.menu = menu;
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
	public boolean keyDown(int keycode) {
		switch(keycode) {
			// back and escape keys
			case Input.Keys.BACK:
			// Both key codes fall through to the same branch.
			case Input.Keys.ESCAPE:
				menu.leave();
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
	public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
		return false;
	}
}
