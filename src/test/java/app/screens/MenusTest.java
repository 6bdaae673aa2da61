/*
 * Walks the menu screens of the running game by tapping buttons and pressing keys, checking where
 * each leads. It also checks what the pack list shows, the first-time tutorial and player setup
 * flow, and the layout after a resize. Screens are shown through show, which releases a new screen
 * and awaits it, and buttons are found by their private field names. Stored UserSettings and
 * GameProgress values are set beforehand through run, so a test does not depend on what an earlier
 * one left behind.
 */
package app.screens;

import static app.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import app.overlay.BackButton;
import assets.Assets;
import game.LevelLoader;
import game.LevelPack;
import game.LevelRef;
import storage.GameProgress;
import storage.UserSettings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.function.Supplier;

class MenusTest {

	@BeforeAll
	static void startGame() throws Exception {
		start();
	}

	/**
	 * Releases the supplied screen to the game and returns it once a screen of that type is shown.
	 */
	private static <T extends Screen> T show(Supplier<T> screen, Class<T> type) throws Exception {
		run(() -> game.release(screen.get()));
		return await(type);
	}

	private static void tapButton(BaseScreen screen, String name) throws Exception {
		tap((BackButton) field(screen, name));
	}

	/**
	 * Sets the two first-time flags that decide whether a first level tap passes through the
	 * tutorial offer and the player setup.
	 */
	private static void settings(boolean tutorialOpened, boolean settingsOpened) throws Exception {
		run(() -> {
			UserSettings.setTutorialOpened(tutorialOpened);
			UserSettings.setSettingsOpened(settingsOpened);
		});
	}

	@Test
	void playLeadsToTheVersusSelectAndBothWaysBackReturn() throws Exception {
		// Play leads to the versus select, and both its back button and the BACK key return to the
		// main menu.
		tapButton(show(MainMenuScreen::new, MainMenuScreen.class), "playButton");
		tapButton(await(VersusSelectScreen.class), "backButton");
		tapButton(await(MainMenuScreen.class), "playButton");
		await(VersusSelectScreen.class);
		key(Input.Keys.BACK);
		await(MainMenuScreen.class);
	}

	@Test
	void computerListsItsPacksWithProgressAndLeadsToTheirLevels() throws Exception {
		// One classic level and all four shapes levels are marked done, so the rows read 1/4 with
		// an empty star and 4/4 with a filled star.
		run(() -> {
			GameProgress.setFlag("classic", "01", true);
			for (int i = 0; i < 4; i++)
				GameProgress.setFlag("shapes", "0" + i, true);
		});
		VersusSelectScreen versus = show(VersusSelectScreen::new, VersusSelectScreen.class);
		tap((Actor) field(versus, "computerOption"));
		ComputerVersusScreen computer = await(ComputerVersusScreen.class);
		Table packs = field(computer, "packTable");
		// Only the two computer packs are listed; the versus pack is left out.
		assertEquals(2, packs.getChildren().size);
		String[][] expected = { { "Classic", "1/4", "iconStar" }, { "Shapes", "4/4", "iconStarFill" } };
		for (int i = 0; i < expected.length; i++) {
			Table row = (Table) packs.getChildren().get(i);
			// Each row holds a table whose first child is the title label, then the count label,
			// then the star image.
			assertEquals(expected[i][0], ((Label) ((Table) row.getChildren().get(0)).getChildren().get(0)).getText().toString());
			assertEquals(expected[i][1], ((Label) row.getChildren().get(1)).getText().toString());
			assertSame(computer.skin.getDrawable(expected[i][2]), ((Image) row.getChildren().get(2)).getDrawable());
		}

		// The second row opens the shapes level select, and ESCAPE from there returns to the
		// versus select.
		tap(packs.getChildren().get(1));
		assertEquals("shapes", await(LevelSelectScreen.class).level.getId());
		key(Input.Keys.ESCAPE);
		tap((Actor) field(await(VersusSelectScreen.class), "computerOption"));
		tapButton(await(ComputerVersusScreen.class), "backButton");
		await(VersusSelectScreen.class);
	}

	@Test
	void acceptsPackAndLevelFilterSplitThePacks() throws Exception {
		for (LevelPack pack : call(LevelLoader::getLevelPacks)) {
			// ProgressPredicate accepts exactly the non-versus packs and LevelFilter exactly the
			// versus ones, so each pack passes one of the two and never both.
			assertEquals(!pack.isVersus(), new ProgressPredicate().test(pack), pack.getId());
			assertEquals(pack.isVersus(), new LevelFilter().test(pack), pack.getId());
		}
	}

	@Test
	void humanLeadsToTheVersusPacksLevels() throws Exception {
		VersusSelectScreen versus = show(VersusSelectScreen::new, VersusSelectScreen.class);
		tap((Actor) field(versus, "humanOption"));
		LevelSelectScreen select = await(LevelSelectScreen.class);
		assertEquals("versus", select.level.getId());
		tapButton(select, "backButton");
		await(VersusSelectScreen.class);
	}

	/**
	 * Opens a pack's level select and taps its first level entry.
	 */
	private static void tapFirstLevel(String packId) throws Exception {
		LevelSelectScreen select = show(() -> new LevelSelectScreen(LevelLoader.getLevelPack(packId)), LevelSelectScreen.class);
		tap(((Table) field(select, "levelTable")).getChildren().get(0));
	}

	@Test
	void theFirstLevelTapOffersTheTutorialThenThePlayerSetup() throws Exception {
		// With neither flag set, the first tap shows the tutorial offer, then the tutorial pages,
		// then the player setup, then the level.
		settings(false, false);
		tapFirstLevel("classic");
		tapButton(await(TutorialScreen.class), "okButton");
		TutorialGameScreen tutorial = await(TutorialGameScreen.class);
		// Right twice then left once leaves the tutorial on page 1, whose label shows the
		// tutorial1 string.
		tapButton(tutorial, "rightButton");
		tapButton(tutorial, "rightButton");
		tapButton(tutorial, "leftButton");
		assertEquals(1, (int) field(tutorial, "page"));
		assertEquals(Assets.stringBundle.get("tutorial1"), ((Label) field(tutorial, "pageLabel")).getText().toString());
		tapButton(tutorial, "okButton");
		tapButton(await(PlayerSetupScreen.class), "okButton");
		await(LevelController.class);

		// Later taps go straight to the level.
		tapFirstLevel("classic");
		await(LevelController.class);
	}

	@Test
	void cancelSkipsTheTutorial() throws Exception {
		// Cancel skips the tutorial but still stores it as opened; because settings are already
		// marked opened, the level follows straight away.
		settings(false, true);
		tapFirstLevel("versus");
		TutorialScreen tutorial = await(TutorialScreen.class);
		tapButton(tutorial, "cancelButton");
		await(LevelController.class);
		assertTrue(call(UserSettings::isTutorialOpened));

		// With the tutorial done but setup not yet opened, the tap leads to the player setup.
		settings(true, false);
		tapFirstLevel("versus");
		await(PlayerSetupScreen.class);
	}

	private static String text(PlayerSetupScreen setup, String label) throws Exception {
		return ((Label) field(setup, label)).getText().toString();
	}

	@Test
	void playerSetupWrapsBothWaysAndOnlyOkStoresTheChoice() throws Exception {
		// Starting at colour 0 and symbol 13, the last of 14, makes single steps wrap at both
		// ends.
		run(() -> {
			UserSettings.setTokenColor(0);
			UserSettings.setTokenSymbol(13);
		});
		tapButton(show(MainMenuScreen::new, MainMenuScreen.class), "settingsButton");
		PlayerSetupScreen setup = await(PlayerSetupScreen.class);
		assertNotNull(((BackButton) field(setup, "cancelButton")).getStage());
		// Labels count from 1. Left from colour 0 wraps to index 11, shown as 12/12; two rights go
		// to 0 and then 1, shown as 2/12.
		tapButton(setup, "leftColorButton");
		assertTrue(text(setup, "colorLabel").endsWith("(12/12)"));
		tapButton(setup, "rightColorButton");
		tapButton(setup, "rightColorButton");
		assertTrue(text(setup, "colorLabel").endsWith("(2/12)"));
		// Right from symbol 13 wraps to 0, shown as 1/14, and left wraps back to 13, shown as
		// 14/14.
		tapButton(setup, "rightSymbolButton");
		assertTrue(text(setup, "symbolLabel").endsWith("(1/14)"));
		tapButton(setup, "leftSymbolButton");
		assertTrue(text(setup, "symbolLabel").endsWith("(14/14)"));
		tapButton(setup, "leftSymbolButton");
		// Cancel returns to the main menu and leaves the stored colour at 0.
		tapButton(setup, "cancelButton");
		await(MainMenuScreen.class);
		assertEquals(0, (int) call(UserSettings::getTokenColor));

		// Opened on its own, one right step moves the colour to 1 and ok stores it; a newly loaded
		// board then gives the person playerColors[1].
		tapButton(show(PlayerSetupScreen::new, PlayerSetupScreen.class), "rightColorButton");
		tapButton((PlayerSetupScreen) game.getScreen(), "okButton");
		await(MainMenuScreen.class);
		assertEquals(1, (int) call(UserSettings::getTokenColor));
		assertSame(Assets.playerColors[1],
				call(() -> LevelLoader.loadBoardFor(new LevelRef("classic", 0)).getPlayers().get(0).getColor()));
	}

	@Test
	void turningTheWindowRebuildsTheLayout() throws Exception {
		VersusSelectScreen versus = show(VersusSelectScreen::new, VersusSelectScreen.class);
		Actor computer = field(versus, "computerOption"), human = field(versus, "humanOption");
		assertNotEquals(computer.getY(), human.getY());
		// At 800x480 the two options sit side by side at equal y; at 480x800 they are stacked.
		run(() -> Gdx.graphics.setWindowedMode(800, 480));
		waitUntil(() -> versus.stage.getWidth() == 800);
		run(() -> {});
		assertEquals(computer.getY(), human.getY());
		run(() -> Gdx.graphics.setWindowedMode(480, 800));
		waitUntil(() -> versus.stage.getWidth() == 480);
		run(() -> {});
		assertNotEquals(computer.getY(), human.getY());
	}
}
