package app.screen;

import app.screens.MainMenuScreen;

import assets.Assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;

import game.LevelLoader;

import storage.GameProgress;
import storage.UserSettings;

public class StartScreen extends Game {

	@Override
	public void create() {
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		// All of this loading runs in this call, before the switch to the main menu at the end.
		Assets.load();
		UserSettings.load();
		GameProgress.open();
		LevelLoader.init();
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		setScreen(new MainMenuScreen());
	}

	/** Shows the new screen and disposes the one left, after the frame that is drawing it. */
	public void release(Screen newScreen) {
		final Screen old = getScreen();
		setScreen(newScreen);
		Gdx.app.postRunnable(old::dispose);
	}
}
