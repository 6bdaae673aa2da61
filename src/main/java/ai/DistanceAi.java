/*
 * Scores 1 for a one-step target and 0 for a two-step target, so chooseMove picks at random among
 * the nearest free cells.
 */
package ai;

import game.Board;
import game.Player;
import game.Tile;
import hex.Cell;

/**
 * Scores moves by distance only.
 */
public class DistanceAi extends AiStrategy {

	public DistanceAi(Player owner) {
		super(owner);
	}

	@Override
	protected float scoreMove(Board board, Cell<Tile> source, Cell<Tile> target) {
		return 2 - board.distance(source, target);
	}

}
