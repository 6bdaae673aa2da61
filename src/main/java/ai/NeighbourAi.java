package ai;

import game.Board;
import game.Player;
import game.Tile;
import hex.Cell;

/**
 * Scores moves by distance and open neighbour count.
 */
public class NeighbourAi extends AiStrategy {

	public NeighbourAi(Player owner) {
		super(owner);
	}

	@Override
	protected float scoreMove(Board board, Cell<Tile> source, Cell<Tile> target) {
		// Each neighbour held by another player adds 2, which outweighs the one-point gap between
		// distance 1 and distance 2.
		return (2 - board.distance(source, target)) + countOpenNeighbours(board, target) * 2;
	}

}
