/*
 * Persists the token color and symbol indexes, the sound switch and two opened flags in libGDX
 * Preferences. load must run before the other methods. Each setter flushes at once.
 */
package storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import assets.Assets;
import com.badlogic.gdx.math.MathUtils;

/**
 * User settings store
 */
public class UserSettings {

	private static String tokenColorKey = "TokenColor";
	private static String tokenSymbolKey = "TokenSymbol";
	private static String soundKey = "Sound";
	private static String settingsOpenedKey = "SettingsOpened";
	private static String tutorialOpenedKey = "TutorialOpened";

	private static Preferences store;

	public static int getTokenColor() {
		// getInteger with no default returns 0 for a missing key, but load writes this key first.
		return store.getInteger(tokenColorKey);
	}

	public static int getTokenSymbol() {
		return store.getInteger(tokenSymbolKey);
	}

	public static boolean isSettingsOpened() {
		return store.getBoolean(settingsOpenedKey, false);
	}

	public static boolean isSoundOn() {
		// Sound counts as on until the key is first written.
		return store.getBoolean(soundKey, true);
	}

	public static boolean isTutorialOpened() {
		return store.getBoolean(tutorialOpenedKey, false);
	}

	public static void load() {
		store = Gdx.app.getPreferences("UserSettings");
		if (!store.contains(tokenColorKey)) {
			// MathUtils.random(n) returns 0 to n inclusive, so length - 1 always yields a valid
			// index into the array.
			store.putInteger(tokenColorKey, MathUtils.random(Assets.playerColors.length - 1));
		}
		if (!store.contains(tokenSymbolKey)) {
			store.putInteger(tokenSymbolKey, MathUtils.random(Assets.symbolDrawables.length - 1));
		}
		store.flush();
	}

	public static void setSettingsOpened(boolean flag) {
		store.putBoolean(settingsOpenedKey, flag);
		store.flush();
	}

	public static void setTokenColor(int value) {
		store.putInteger(tokenColorKey, value);
		store.flush();
	}

	public static void setTokenSymbol(int value) {
		store.putInteger(tokenSymbolKey, value);
		store.flush();
	}

	public static void setTutorialOpened(boolean flag) {
		store.putBoolean(tutorialOpenedKey, flag);
		store.flush();
	}

	public static void toggleSound() {
		// Reads the current value, on by default, and writes its inverse, so the first toggle
		// turns sound off.
		store.putBoolean(soundKey, !isSoundOn());
		store.flush();
	}

}
