package ai;

import game.Board;
import game.Player;
import game.Tile;
import hex.Cell;

/**
 * Like DistanceAi, with a bonus when the target has any open neighbour.
 */
public class ContactAi extends AiStrategy {

	public ContactAi(Player owner) {
		super(owner);
	}

	@Override
	protected float scoreMove(Board board, Cell<Tile> source, Cell<Tile> target) {
		// Any number of open neighbours earns a flat 2. Distance 1 adds 1 more, so the best score
		// is 3.
		return (2 - board.distance(source, target)) + (countOpenNeighbours(board, target) > 0 ? 2 : 0);
	}
}
