/*
 * Checks what a LevelEndScreen records and where its next, retry and menu buttons lead. Each test
 * builds a fresh board for a shipped level with end, gives one player five extra cells so that
 * player leads, and releases an end screen for that board. The tests then read GameProgress flags,
 * keyed by pack id and a two-digit level index such as "00", and tap buttons found by their
 * private field names.
 */
package app.screens;

import static app.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import app.overlay.BackButton;
import game.Board;
import game.LevelLoader;
import game.LevelRef;
import storage.GameProgress;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LevelEndScreenTest {

	@BeforeAll
	static void startGame() throws Exception {
		start();
	}

	/** The end of a level in which the given player (0 the person) has five more cells. */
	private static LevelEndScreen end(String packId, int index, int winner) throws Exception {
		// loadBoardFor gives each player its starting count, and addMoves(5) puts the chosen
		// player ahead by five: 0 picks the person, 1 the computer.
		run(() -> {
			LevelRef ref = new LevelRef(packId, index);
			Board board = LevelLoader.loadBoardFor(ref);
			board.getPlayers().get(winner).addMoves(5);
			game.release(new LevelEndScreen(LevelLoader.getLevelPack(packId), ref, board));
		});
		return await(LevelEndScreen.class);
	}

	private static int levelIndex(LevelController level) throws Exception {
		// Reads the private LevelRef of the opened controller to learn which level it shows.
		return ((LevelRef) field(level, "level")).getLevelIndex();
	}

	@Test
	void aVictoryIsRecordedAndNextLeadsToTheNextLevel() throws Exception {
		LevelEndScreen end = end("classic", 0, 0);
		// Winning classic level 0 sets flag "00" and counts one level as completed in the pack;
		// next then opens index 1.
		assertTrue(call(() -> GameProgress.isFlagSet("classic", "00")));
		assertEquals(1, call(() -> GameProgress.countCompleted("classic")));
		tap((BackButton) field(end, "nextButton"));
		assertEquals(1, levelIndex(await(LevelController.class)));
	}

	@Test
	void nextAfterTheLastLevelLeadsToThePacksLevelSelect() throws Exception {
		// Shapes has four levels, so index 3 is its last, and next returns to the pack's level
		// select.
		LevelEndScreen end = end("shapes", 3, 0);
		tap((BackButton) field(end, "nextButton"));
		assertEquals("shapes", await(LevelSelectScreen.class).level.getId());
	}

	@Test
	void aDefeatRecordsNothingAndRetryReplaysTheLevel() throws Exception {
		LevelEndScreen end = end("classic", 2, 1);
		// Losing leaves flag "02" unset, and retry reopens index 2.
		assertFalse(call(() -> GameProgress.isFlagSet("classic", "02")));
		tap((BackButton) field(end, "retryButton"));
		assertEquals(2, levelIndex(await(LevelController.class)));
	}

	@Test
	void menuLeadsBackToTheLevelSelectOrTheVersusSelect() throws Exception {
		// Menu leads to the pack's level select for a computer pack and to the versus select for
		// the versus pack, whichever player led.
		tap((BackButton) field(end("classic", 1, 1), "menuButton"));
		assertEquals("classic", await(LevelSelectScreen.class).level.getId());
		tap((BackButton) field(end("versus", 0, 0), "menuButton"));
		await(VersusSelectScreen.class);
	}
}
