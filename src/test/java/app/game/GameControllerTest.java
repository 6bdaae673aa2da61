/*
 * Tests the turn rules on radius-3 hexagon boards built by play. The first player sits at the
 * centre, and the last player listed is a computer. The renderer and controller are made on the
 * game's own thread, and then the test drives them with taps mapped through screenOf, or steps
 * them with update. The assertions read owners, highlights, move counts and the controller's
 * private flags.
 */
package app.game;

import static app.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import app.overlay.StageRenderer;
import game.Board;
import game.HexagonBoard;
import game.Player;
import game.Tile;
import hex.Cell;

import com.badlogic.gdx.math.Vector2;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The turn rules, on boards built here, with the controller stepped by hand. */
class GameControllerTest {
	private Board board;
	private StageRenderer renderer;
	private GameController controller;

	@BeforeAll
	static void startGame() throws Exception {
		start();
	}

	/** Radius 3; the first player at (0, 0) and the other players' cells as given. */
	private Player[] play(int[][]... cells) throws Exception {
		// A radius-3 hexagon has 37 cells: the centre, and then rings of 6, 12 and 18.
		board = new HexagonBoard(1, 3, null);
		Player[] players = new Player[cells.length + 1];
		players[0] = new Player(null, null);
		board.claimCell(players[0], 0, 0);
		for (int i = 0; i < cells.length; i++) {
			// Only the last player gets a difficulty, so it is the computer. The others wait for
			// taps.
			players[i + 1] = i == cells.length - 1 ? new Player(null, null, 0) : new Player(null, null);
			for (int[] cell : cells[i])
				board.claimCell(players[i + 1], cell[0], cell[1]);
		}
		// Runs on the application thread, because the renderer makes a SpriteBatch and a Stage
		// there.
		run(() -> {
			renderer = new StageRenderer(board);
			// This matches the launcher's window, so screenOf and handleTap agree on positions.
			renderer.resize(480, 800);
			controller = new GameController(null, board, renderer);
			controller.initRound();
		});
		return players;
	}

	/**
	 * Returns every cell whose hex distance from the centre is one of the given values. For
	 * example, ring(1, 2) gives the 18 cells around the centre.
	 */
	private static int[][] ring(int... distances) {
		java.util.List<int[]> cells = new java.util.ArrayList<>();
		for (Cell<Tile> cell : new HexagonBoard(1, 3, null).getAllCells())
			for (int distance : distances)
				if ((Math.abs(cell.q()) + Math.abs(cell.r()) + Math.abs(cell.q() + cell.r())) / 2 == distance)
					cells.add(new int[] { cell.q(), cell.r() });
		return cells.toArray(new int[0][]);
	}

	private void tapCell(int q, int r) throws Exception {
		Vector2 at = screenOf(renderer, board, q, r);
		run(() -> controller.handleTap(at.x, at.y));
	}

	private Player ownerOf(int q, int r) {
		return cell(q, r).getValue().getCurrentOwner();
	}

	private Cell<Tile> cell(int q, int r) {
		return board.getAllCells().stream().filter(c -> c.q() == q && c.r() == r).findFirst().get();
	}

	@Test
	void aUnitThatCannotMoveIsSkipped() throws Exception {
		// The centre player is boxed in by rings 1 and 2, so it has no move within two steps. Its
		// turn passes to players[1], which then waits for input.
		Player[] players = play(ring(1, 2), new int[][] { { 3, 0 } });
		assertSame(players[1], board.getCurrentPlayer());
		assertTrue((Boolean) field(controller, "awaitingInput"));
	}

	@Test
	void whenOnlyTheCurrentUnitCanMoveItTakesEveryFreeCell() throws Exception {
		// Only players[1] can move, so it fills all 18 cells of ring 3. Its 18 cells plus those 18
		// give 36, while the centre player keeps 1.
		Player[] players = play(ring(1, 2));
		assertSame(players[1], board.getCurrentPlayer());
		assertTrue((Boolean) field(controller, "ended"));
		assertEquals(36, players[1].getMoveCount());
		assertEquals(1, players[0].getMoveCount());
		for (int[] free : ring(3))
			assertSame(players[1], ownerOf(free[0], free[1]));
	}

	@Test
	void aCloneKeepsItsSourceAndCapturesTheCellsBesideIt() throws Exception {
		Player[] players = play(new int[][] { { 2, -1 }, { -3, 3 } });
		tapCell(0, 0);
		// The test expects the source to show VALID, a one-step cell SELECTED and a two-step cell
		// HINTED.
		assertEquals(Tile.VALID, cell(0, 0).getValue().getHighlight());
		assertEquals(Tile.SELECTED, cell(1, 0).getValue().getHighlight());
		assertEquals(Tile.HINTED, cell(2, 0).getValue().getHighlight());
		tapCell(1, 0);
		// One second of update completes the move's animation before the owners are read.
		run(() -> controller.update(1f));
		assertSame(players[0], ownerOf(0, 0));
		assertSame(players[0], ownerOf(1, 0));
		// (2, -1) is one step from (1, 0), so the clone captures it. The first player then has 3
		// cells and the opponent keeps only (-3, 3).
		assertSame(players[0], ownerOf(2, -1));
		assertEquals(3, players[0].getMoveCount());
		assertEquals(1, players[1].getMoveCount());
		assertSame(players[1], board.getCurrentPlayer());
	}

	@Test
	void aJumpEmptiesItsSource() throws Exception {
		Player[] players = play(new int[][] { { -3, 3 } });
		tapCell(0, 0);
		// (2, 0) is two steps away, so the move is a jump. The source is emptied and the count
		// stays at 1.
		tapCell(2, 0);
		run(() -> controller.update(1f));
		assertNull(ownerOf(0, 0));
		assertSame(players[0], ownerOf(2, 0));
		assertEquals(1, players[0].getMoveCount());
	}

	@Test
	void tappingAFreeCellOrTheSelectedCellAgainClearsTheSelection() throws Exception {
		play(new int[][] { { -3, 3 } });
		// Tapping the selected cell again, or the free cell (3, -3) three steps away, must clear
		// both the selection and the highlights.
		for (int[] second : new int[][] { { 0, 0 }, { 3, -3 } }) {
			tapCell(0, 0);
			assertSame(cell(0, 0), board.getSelectedCell());
			tapCell(second[0], second[1]);
			assertNull(board.getSelectedCell());
			assertEquals(Tile.NONE, cell(1, 0).getValue().getHighlight());
		}
	}
}
