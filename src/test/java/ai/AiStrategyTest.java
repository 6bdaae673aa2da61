/*
 * Checks each computer difficulty on a radius-2 hexagon, where the computer owns (-2, 0) and an
 * opponent owns (0, 0). Difficulty 0 is expected to pick a one-step move. Difficulties 1 and 2 are
 * expected to move to (-1, 0), which lies between the two players. ChainAi is expected to pick a
 * move that scores as high as any free cell within two steps.
 */
package ai;

import static org.junit.jupiter.api.Assertions.*;

import game.Board;
import game.HexagonBoard;
import game.Player;
import game.Tile;
import hex.Cell;

import org.junit.jupiter.api.Test;

class AiStrategyTest {

	/** A hexagon of radius 2: the computer at (-2, 0) and the other player at (0, 0). */
	private static Board board(Player computer) {
		Board board = new HexagonBoard(1, 2, null);
		board.claimCell(computer, -2, 0);
		board.claimCell(new Player(null, null), 0, 0);
		return board;
	}

	private static Cell<Tile> choose(int difficulty) {
		Player computer = new Player(null, null, difficulty);
		computer.getAi().chooseMove(board(computer));
		// The computer's only cell is at q = -2, so every strategy must move from there.
		assertEquals(-2, computer.getAi().getBestCell().q());
		return computer.getAi().getBestTarget();
	}

	@Test
	void distanceAiTakesANearerTarget() {
		Player computer = new Player(null, null, 0);
		computer.getAi().chooseMove(board(computer));
		assertEquals(1, computer.getAi().getBestDistance());
	}

	@Test
	void contactAndNeighbourAiTakeTheCellBesideTheOpponent() {
		for (int difficulty : new int[] { 1, 2 }) {
			Cell<Tile> target = choose(difficulty);
			assertEquals(-1, target.q());
			assertEquals(0, target.r());
		}
	}

	@Test
	void chainAiTakesTheMoveItScoresFirst() {
		Player computer = new Player(null, null, 3);
		Board board = board(computer);
		ChainAi ai = (ChainAi) computer.getAi();
		ai.chooseMove(board);
		// Scores every free cell within two steps of the chosen source by brute force. The chosen
		// target must match the best score.
		float best = -Float.MAX_VALUE;
		for (Cell<Tile> target : board.getCellsWithinTwo(ai.getBestCell()))
			if (board.isFree(target))
				best = Math.max(best, ai.scoreMove(board, ai.getBestCell(), target));
		assertEquals(best, ai.scoreMove(board, ai.getBestCell(), ai.getBestTarget()));
		assertEquals(-1, ai.getBestTarget().q());
	}
}
