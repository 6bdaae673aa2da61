/*
 * Drives whole levels through the running game by tapping cells on screen, then checks highlights,
 * cell counts, the end screen's text and where the back keys lead. Each test opens a level with
 * open, which releases a new LevelController to the game and awaits it. playToTheEnd then loops:
 * whenever the controller's awaitingInput flag is set, it asks firstMove for a move on the level's
 * Board and taps that move's source and target cells. Private state is read by name through field,
 * so the tests depend on the field names of LevelController, GameController, the renderer and
 * LevelEndScreen.
 */
package app.screens;

import static app.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import app.game.GameController;
import assets.Assets;
import game.Board;
import game.LevelLoader;
import game.LevelRef;
import game.Player;
import game.Tile;
import hex.Cell;
import storage.GameProgress;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LevelControllerTest {

	@BeforeAll
	static void startGame() throws Exception {
		start();
	}

	/**
	 * Releases a new controller for the given pack id and level index to the game, then returns
	 * the LevelController once one is the shown screen.
	 */
	private static LevelController open(String packId, int index) throws Exception {
		run(() -> game.release(new LevelController(LevelLoader.getLevelPack(packId), new LevelRef(packId, index))));
		return await(LevelController.class);
	}

	/**
	 * Reads the private awaitingInput flag of the controller's GameController; the tests tap cells
	 * only while it is true.
	 */
	private static boolean awaitingInput(LevelController level) throws Exception {
		GameController controller = field(level, "controller");
		return call(() -> field(controller, "awaitingInput"));
	}

	/**
	 * Asks the harness for the screen point of the cell's q and r under the level's renderer and
	 * board, then taps there, so the move goes through the same input as a person's tap.
	 */
	private static void tapCell(LevelController level, Cell<Tile> cell) throws Exception {
		Vector2 at = screenOf(field(level, "renderer"), field(level, "levelStats"), cell.q(), cell.r());
		tap(at.x, at.y);
	}

	/** The current player's first clone, else its first jump: {source, target}. */
	private static Cell<Tile>[] firstMove(Board board) {
		// Scans every cell the current player owns and every free cell within two of it. The first
		// target at distance 1 returns at once, while the first target at distance 2 is kept as a
		// fallback. For example, if the first owned cell only has a free cell two away and a later
		// owned cell has a free neighbour, the neighbour move wins. The result is null when no
		// owned cell has a free cell within two.
		Cell<Tile>[] jump = null;
		for (Cell<Tile> source : board.getAllCells())
			if (board.belongsTo(source, board.getCurrentPlayer()))
				for (Cell<Tile> target : board.getCellsWithinTwo(source))
					if (board.isFree(target)) {
						// The generic array is built from a raw Cell array, so the unchecked
						// warning is suppressed for this local only.
						@SuppressWarnings("unchecked")
						Cell<Tile>[] move = new Cell[] { source, target };
						if (board.distance(source, target) == 1)
							return move;
						if (jump == null)
							jump = move;
					}
		return jump;
	}

	/** Plays each person's turns on screen until the level ends. */
	private static LevelEndScreen playToTheEnd() throws Exception {
		// Four minutes in all; the assertion on each pass fails the test if the end screen never
		// appears.
		long end = System.currentTimeMillis() + 240000;
		while (!(game.getScreen() instanceof LevelEndScreen)) {
			assertTrue(System.currentTimeMillis() < end, "the level did not end");
			// Moves only when the shown screen is a controller waiting for input; during the
			// computer's turns the loop just sleeps 50 ms and checks again.
			if (game.getScreen() instanceof LevelController && awaitingInput((LevelController) game.getScreen())) {
				LevelController level = (LevelController) game.getScreen();
				// levelStats holds the level's Board; the source is tapped first to select it,
				// then the target.
				Cell<Tile>[] move = call(() -> firstMove(field(level, "levelStats")));
				tapCell(level, move[0]);
				tapCell(level, move[1]);
			}
			Thread.sleep(50);
		}
		return await(LevelEndScreen.class);
	}

	/**
	 * The end screen's first root child is the label holding the outcome text.
	 */
	private static String result(LevelEndScreen end) {
		return ((Label) end.rootTable.getChildren().get(0)).getText().toString();
	}

	@Test
	void playAgainstTheComputerToTheEnd() throws Exception {
		// In classic level 0 the board's first player is the person and the second is the
		// computer.
		LevelController level = open("classic", 0);
		Board board = field(level, "levelStats");
		Player human = board.getPlayers().get(0), computer = board.getPlayers().get(1);
		waitUntil(() -> call0(() -> awaitingInput(level)));

		// The cell at (-3, 0) is one of the person's cells and its first neighbour is free.
		// Tapping the owned cell leaves it VALID and the neighbour SELECTED; tapping the neighbour
		// then moves into it.
		Cell<Tile> mine = call(() -> board.cellAt(-3, 0)), clone = call(() -> board.getNeighbours(mine).get(0));
		tapCell(level, mine);
		assertEquals(Tile.VALID, mine.getValue().getHighlight());
		assertEquals(Tile.SELECTED, clone.getValue().getHighlight());
		tapCell(level, clone);
		waitUntil(() -> call0(() -> awaitingInput(level)));
		assertEquals(human, clone.getValue().getOwner());
		// Both players start with 3 cells in this level (see LevelLoaderTest), so each has gained
		// exactly one by the time input is awaited again.
		assertEquals(4, human.getMoveCount());
		assertEquals(4, computer.getMoveCount());

		LevelEndScreen end = playToTheEnd();
		String[] outcomes = { "victory", "tie", "defeat" };
		String shown = result(end);
		// Any of the three outcome strings is accepted, since the computer's play decides which
		// one appears; the shown text serves as the failure message.
		assertTrue(java.util.Arrays.stream(outcomes).anyMatch(key -> Assets.stringBundle.get(key).equals(shown)), shown);
		// The second child of resultTable is the person's final cell count.
		Label humanCount = (Label) ((Table) field(end, "resultTable")).getChildren().get(1);
		assertEquals(String.valueOf(human.getMoveCount()), humanCount.getText().toString());
	}

	@Test
	void eachComputerDifficultyPlaysAWholeLevel() throws Exception {
		// shapes 1: easy and medium; shapes 4: hard and medium; classic 4: extreme.
		String[][] levels = { { "shapes", "0" }, { "shapes", "3" }, { "classic", "3" } };
		for (String[] level : levels) {
			LevelController shown = open(level[0], Integer.parseInt(level[1]));
			Table strip = field(field(shown, "renderer"), "playerTable");
			// The players' strip must lie within the stage: its first child's left edge at x >= 0,
			// and its last child's right edge (local x = width) no further than the stage width.
			assertTrue(call(() -> strip.getChildren().first().localToStageCoordinates(new Vector2()).x >= 0
					&& strip.getChildren().peek().localToStageCoordinates(new Vector2(strip.getChildren().peek().getWidth(), 0)).x
							<= strip.getStage().getWidth()), "the players' strip is cut off");
			playToTheEnd();
		}
	}

	@Test
	void aVersusLevelEndsInGameOverAndRecordsNothing() throws Exception {
		open("versus", 0);
		LevelEndScreen end = playToTheEnd();
		// A versus level shows the gameOver text instead of an outcome and marks no level of the
		// pack as completed.
		assertEquals(Assets.stringBundle.get("gameOver"), result(end));
		assertEquals(0, call(() -> GameProgress.countCompleted("versus")));
	}

	@Test
	void theBackKeyLeavesForTheLevelSelectOrTheVersusSelect() throws Exception {
		open("shapes", 1);
		// ESCAPE from a computer pack's level returns to that pack's level select; BACK from a
		// versus level returns to the versus select.
		key(Input.Keys.ESCAPE);
		LevelSelectScreen select = await(LevelSelectScreen.class);
		assertEquals("shapes", select.level.getId());

		open("versus", 1);
		key(Input.Keys.BACK);
		await(VersusSelectScreen.class);
	}

	/**
	 * Adapts a throwing Callable for waitUntil by rethrowing any checked exception wrapped in a
	 * RuntimeException.
	 */
	private static boolean call0(java.util.concurrent.Callable<Boolean> condition) {
		try {
			return condition.call();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
