/*
 * Scores a move from an owned source cell to a free target cell for AiStrategy.chooseMove. A
 * nearer target scores higher, and each neighbour of the target held by another player adds 2.1.
 * The best reward found by bridgeBonus is then subtracted. bridgeBonus scans every board cell and
 * asks minEdgeDistance for another player's cell within two steps. For a cell with such an edge,
 * it takes the count from countSecuredCells. Every ownership test is made against the inherited
 * owner field.
 */
package ai;

import game.Board;
import game.Player;
import game.Tile;
import hex.Cell;

import java.util.Iterator;
import java.util.List;

/**
 * Scores moves by distance, open neighbours and bridges.
 */
public class ChainAi extends AiStrategy {

	public ChainAi(Player owner) {
		super(owner);
	}

	@Override
	protected float scoreMove(Board board, Cell<Tile> source, Cell<Tile> target) {
		int distance = board.distance(source, target);
		int neighbourCount = countOpenNeighbours(board, target);
		// Example: distance 1, two open neighbours and a bridge bonus of 3 give 1 + 4 - 3 = 2, and
		// the 0.1 per neighbour below makes 2.2.
		float score = (2 - distance) + neighbourCount * 2 - bridgeBonus(board, source, target);

		// Small penalty for a distance 2 move without open neighbours.
		if (neighbourCount == 0 && distance == 2)
			score -= 0.1;

		// Small bonus per open neighbour of the target.
		score += neighbourCount * 0.1;

		return score;
	}

	/**
	 * bridgeBonus passes the scanned cell as source and the move's real source as bridge, so the
	 * neighbours counted are those of the scanned cell.
	 */
	protected int countSecuredCells(Board board, Cell<Tile> source, Cell<Tile> bridge, Cell<Tile> target) {
		List<Cell<Tile>> allSecuredNeighbours = board.getNeighbours(target);
		Iterator<Cell<Tile>> iterator = allSecuredNeighbours.iterator();
		while (iterator.hasNext()) {
			Cell<Tile> next = iterator.next();
			// Free cells and the owner's own cells are dropped, leaving only the target's
			// neighbours held by other players.
			if (!board.isOwned(next) || board.isOwnedBy(next, owner))
				iterator.remove();
		}
		// The target joins that list, so a scanned cell next to the target counts the target as
		// secured.
		allSecuredNeighbours.add(target);
		int bridgeDistance = board.distance(bridge, target);
		List<Cell<Tile>> allOwnedNeighbours = board.getNeighbours(source);
		int securedCount = 0;
		for (Cell<Tile> neighbour : allOwnedNeighbours) {
			// && binds tighter than ||, so a neighbour counts if it is the owner's (skipping the
			// bridge unless the bridge is one step from the target) or if it is in the secured
			// list.
			if (board.isOwned(neighbour) && board.isOwnedBy(neighbour, owner) && (bridgeDistance == 1 || neighbour != bridge)
					|| allSecuredNeighbours.contains(neighbour)) {
				securedCount++;
			}
		}
		return securedCount;
	}

	protected int bridgeBonus(Board board, Cell<Tile> source, Cell<Tile> target) {
		int bestReward = 0;
		int distance = board.distance(source, target);
		// look for bridges
		for (Cell<Tile> cell : board.getAllCells()) {
			// A cell qualifies if it is free, or if it is the source of a two-step move; the
			// target itself never qualifies.
			if ((board.isFree(cell) || distance == 2 && cell == source) && cell != target) {
				int dist = minEdgeDistance(board, cell, target);
				if (dist > 0) {
					int reward = 2 * countSecuredCells(board, cell, source, target);
					// Example: 3 secured cells at edge distance 1 give 6 + 0 = 6, while the same
					// at edge distance 2 give 5.
					reward += 1 - dist;
					// bestReward starts at 0, so the bonus is never negative and cells with a low
					// reward are simply ignored.
					if (bestReward < reward)
						bestReward = reward;
				}
			}
		}
		return bestReward;
	}

	/**
	 * Returns the step distance from cell to the nearest cell within two steps that another player
	 * holds and that lies more than one step from the target, or -1 if there is none.
	 */
	protected int minEdgeDistance(Board board, Cell<Tile> cell, Cell<Tile> target) {

		int minEdgeDistance = Integer.MAX_VALUE;
		for (Cell<Tile> neighbour : board.getCellsWithinTwo(cell)) {
			if (board.isOwned(neighbour) && !board.isOwnedBy(neighbour, owner) && board.distance(neighbour, target) > 1) {
				minEdgeDistance = Math.min(minEdgeDistance, board.distance(neighbour, cell));
			}
		}
		// When nothing matched, the value is still Integer.MAX_VALUE and becomes -1 here, so
		// bridgeBonus skips the cell.
		if (minEdgeDistance > 2)
			minEdgeDistance = -1;
		return minEdgeDistance;
	}

}
