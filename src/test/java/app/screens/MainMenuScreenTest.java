/*
 * Runs three tests in a fixed order on one game: the first starts it and checks the main menu, the
 * second flips sound and reads the stored preference file, and the third closes the game with
 * ESCAPE. start is called only in the first test, so the later two rely on that game. No test can
 * follow the third, because by then the game loop has ended.
 */
package app.screens;

import static app.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import app.overlay.BackButton;
import assets.Assets;
import game.LevelLoader;
import storage.GameProgress;
import storage.UserSettings;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.io.File;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainMenuScreenTest {

	@Test
	@Order(1)
	void startLoadsEverythingAndShowsTheMainMenu() throws Exception {
		start();
		MainMenuScreen menu = await(MainMenuScreen.class);
		assertNotNull(Assets.titleImage);
		// Three packs are loaded, and on a fresh start no classic level is yet marked done.
		assertEquals(3, call(() -> LevelLoader.getLevelPacks().length));
		assertFalse(call(() -> GameProgress.isFlagSet("classic", "00")));
		// The first root child is the title image, drawn from the skin's title drawable; each
		// named button sits on the menu's stage.
		Image title = (Image) menu.rootTable.getChildren().get(0);
		assertSame(menu.skin.getDrawable("title"), title.getDrawable());
		for (String button : new String[] { "playButton", "settingsButton", "soundButton" })
			assertSame(menu.stage, ((BackButton) field(menu, button)).getStage());
	}

	@Test
	@Order(2)
	void soundButtonFlipsAndTheChoiceIsStored() throws Exception {
		MainMenuScreen menu = await(MainMenuScreen.class);
		BackButton sound = field(menu, "soundButton");
		// Sound starts on; each tap flips the setting and swaps the button's imageUp between the
		// off and on drawables.
		assertTrue(call(UserSettings::isSoundOn));

		tap(sound);
		assertFalse(call(UserSettings::isSoundOn));
		assertSame(menu.skin.getDrawable("buttonSoundOff"), sound.getStyle().imageUp);
		// A restart reads the stored file afresh.
		Lwjgl3Preferences stored = new Lwjgl3Preferences(
				new Lwjgl3FileHandle(new File(preferencesDir, "UserSettings"), FileType.Absolute));
		// The file under preferencesDir must hold Sound as false. The default of true covers a
		// missing key, so the assertion passes only if the tap actually wrote false.
		assertFalse(stored.getBoolean("Sound", true));

		tap(sound);
		assertTrue(call(UserSettings::isSoundOn));
		assertSame(menu.skin.getDrawable("buttonSoundOn"), sound.getStyle().imageUp);
	}

	@Test
	@Order(3)
	void escapeClosesTheGame() throws Exception {
		await(MainMenuScreen.class);
		key(Input.Keys.ESCAPE);
		// ESCAPE on the main menu must stop the game loop thread within ten seconds.
		loop.join(10000);
		assertFalse(loop.isAlive());
	}
}
