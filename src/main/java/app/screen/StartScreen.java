package app.screen;

import app.screens.MainMenuScreen;

import assets.Assets;

import b.h_2;
import b.i_2;

import game.LevelLoader;

import storage.GameProgress;
import storage.UserSettings;

public class StartScreen extends h_2 {

	@Override
	public void d() {
		i_2.a.u(3);
		// All of this loading runs in this call, before the switch to the main menu at the end.
		Assets.load();
		UserSettings.load();
		GameProgress.open();
		LevelLoader.init();
		i_2.d.b(true);
		f(new MainMenuScreen());
	}
}
