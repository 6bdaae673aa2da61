package ai;

import game.Board;
import game.Player;
import game.Tile;
import common.Geometry;
import hex.Cell;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for AI that chooses one owned cell keyed to one free cell.
 */
public abstract class AiStrategy {

	protected Player owner;
	protected Cell<Tile> bestCell;
	protected Cell<Tile> bestTarget;
	protected int bestDistance;

	private List<Cell<Tile>> candidates;
	private List<Cell<Tile>> candidateTargets;

	public AiStrategy(Player owner) {
		this.owner = owner;
		bestCell = null;
		bestTarget = null;
		bestDistance = 0;
		candidates = new ArrayList<Cell<Tile>>();
		candidateTargets = new ArrayList<Cell<Tile>>();
	}

	/**
	 * Counts the neighbours that are owned but not held by owner.
	 */
	protected int countOpenNeighbours(Board board, Cell<Tile> cell) {
		int open = 0;
		for (Cell<Tile> n : board.getNeighbours(cell)) {
			if (board.isOwned(n) && !board.isOwnedBy(n, owner))
				open++;
		}
		return open;
	}

	public int getBestDistance() {
		return bestDistance;
	}

	public Cell<Tile> getBestCell() {
		return bestCell;
	}

	public Cell<Tile> getBestTarget() {
		return bestTarget;
	}

	protected List<Cell<Tile>> findOwnedCells(Board board) {
		List<Cell<Tile>> ownedCells = new ArrayList<Cell<Tile>>();
		for (Cell<Tile> cell : board.getAllCells()) {
			if (board.belongsTo(cell, owner)) {
				ownedCells.add(cell);
			}
		}
		return ownedCells;
	}

	/**
	 * Populates {@link #bestCell}, {@link #bestTarget} and {@link #bestDistance} for the given board.
	 *
	 * @param board game board (must not be null)
	 */
	public void chooseMove(Board board) {
		// Both lists are cleared so that candidates from an earlier call cannot carry over into
		// this one.
		candidates.clear();
		candidateTargets.clear();
		// bestScore starts below any reachable score, so the first pair scored always becomes the
		// best. Pairs that tie the best are all kept, and one is chosen at random below.
		float bestScore = Integer.MIN_VALUE;
		for (Cell<Tile> cell : findOwnedCells(board)) {
			for (Cell<Tile> neighbour : board.getCellsWithinTwo(cell)) {
				if (board.isFree(neighbour)) {
					float score = scoreMove(board, cell, neighbour);
					if (bestScore < score) {
						candidates.clear();
						candidateTargets.clear();
						candidates.add(cell);
						candidateTargets.add(neighbour);
						bestScore = score;
					} else if (bestScore == score) {
						// Entries in candidates and candidateTargets share an index, so they must
						// always be added and cleared together.
						candidates.add(cell);
						candidateTargets.add(neighbour);
					}
				}
			}
		}
		// This requires at least one owned cell with a free cell within two steps. If there
		// is none, candidates is empty and nextInt(0) throws.
		int index = Geometry.random.nextInt(candidates.size());
		bestCell = candidates.get(index);
		bestTarget = candidateTargets.get(index);
		bestDistance = board.distance(bestCell, bestTarget);
	}

	protected abstract float scoreMove(Board board, Cell<Tile> source, Cell<Tile> target);
}
