/*
 * Opens a 480 by 800 desktop window titled Hex Game and runs StartScreen inside it as the
 * application listener.
 */
package app;

import app.screen.StartScreen;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** Starts the game in a desktop window. */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Hex Game");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new StartScreen(), config);
	}
}
