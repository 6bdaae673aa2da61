/*
 * Holds a grid of Tile cells, the players found on it, and the current and selected cells. It
 * converts between axial cell coordinates and board positions for both orientations. Subclasses
 * create the grid and then call blockCells. The ownership checks isFree, isOwned, belongsTo and
 * isOwnedBy read each tile's current owner. claimCell sets only a pending owner and registers the
 * player.
 */
package game;

import assets.Assets;
import common.Geometry;
import hex.Cell;
import hex.Grid;
import hex.HexMath;

import java.util.ArrayList;
import java.util.List;

/**
 * Game board
 */
public abstract class Board {

	protected Grid<Tile> grid;

	// Players
	protected List<Player> players = new ArrayList<Player>(3);

	// Current player who is making move
	protected Player currentPlayer = null;

	// Selected cell
	protected Cell<Tile> selectedCell = null;

	// Cell offset, depends on the orientation.
	protected float[] cellOffset;

	// Cell spacing derived from the cell offset.
	protected float cellSpacing;

	public Board(int orientation) {
		super();
		cellOffset = new float[2];

		// Orientation 1 is pointy-top, matching isPointyTop; the stretched offset 2/ratio goes on
		// the other axis, and cellSpacing is half of it.
		if (orientation == 1) {
			cellOffset[0] = 1;
			cellOffset[1] = 1 / (Geometry.ratio / 2);
			cellSpacing = cellOffset[1] / 2;
		} else {
			cellOffset[0] = 1 / (Geometry.ratio / 2);
			cellOffset[1] = 1;
			cellSpacing = cellOffset[0] / 2;
		}
	}

	public void setSelectedCell(Cell<Tile> cell) {
		this.selectedCell = cell;
	}

	/**
	 * Besides setting the pending owner, this adds one move to the player and appends the player
	 * to players on its first claim, so player order follows the order of first claims.
	 */
	public void claimCell(Player player, int q, int r) {
		Cell<Tile> cell = grid.at(q, r);
		cell.getValue().setPendingOwner(player, Assets.tapScale, 0);
		player.addMoves(1);
		if (!players.contains(player)) {
			players.add(player);
		}
	}

	public Player getCurrentPlayer() {
		return currentPlayer;
	}

	/** Finds the cell at the given board coordinates. */
	public Cell<Tile> cellAt(float x, float y) {
		float qf, rf;
		// Inverts computeCellPosition: x and y become fractional axial coordinates scaled by
		// cellSpacing, which HexMath.round snaps to a whole cell.
		if (isPointyTop()) {
			qf = (x * Geometry.ratio / 3 - y / 3) / cellSpacing;
			rf = (y * 2 / 3) / cellSpacing;
		} else {
			qf = (x * 2 / 3) / cellSpacing;
			rf = (x * -1 / 3 + Geometry.ratio / 3 * y) / cellSpacing;
		}
		int qii[] = HexMath.round(qf, rf);
		return grid.at(qii[0], qii[1]);
	}

	public float[] getCellOffset() {
		return cellOffset;
	}

	public int distance(Cell<Tile> c1, Cell<Tile> c2) {
		return grid.distance(c1, c2);
	}

	public List<Cell<Tile>> getNeighbours(Cell<Tile> c) {
		return grid.neighbours(c);
	}

	/** Get board coordinates for a cell. */
	public void computeCellPosition(Cell<Tile> cell, float[] xy) {
		if (isPointyTop()) {
			xy[0] = cellSpacing * Geometry.ratio * (cell.q() + cell.r() / 2.0f);
			xy[1] = cellSpacing * (3.0f / 2) * cell.r();
		} else {
			xy[0] = cellSpacing * (3.0f / 2) * cell.q();
			xy[1] = cellSpacing * Geometry.ratio * (cell.r() + cell.q() / 2.0f);
		}
	}

	public List<Cell<Tile>> getCellsWithinTwo(Cell<Tile> cell) {
		return grid.within(cell, 2);
	}

	public abstract float getWidth();

	public abstract float getHeight();

	public float getCellSpacing() {
		return cellSpacing;
	}

	public abstract float[] getOffset();

	public List<Cell<Tile>> getAllCells() {
		return grid.all();
	}

	public int getPlayerCount() {
		return players.size();
	}

	public List<Player> getPlayers() {
		return players;
	}

	public Cell<Tile> getSelectedCell() {
		return selectedCell;
	}

	/**
	 * Gives a new Tile to every cell not listed; blocked cells are skipped, and a null array gives
	 * every cell a tile.
	 */
	protected void blockCells(int[] unavailableTileIds) {
		for (Cell<Tile> cell : grid.all()) {
			if (unavailableTileIds == null || !isBlocked(cell, unavailableTileIds)) {
				cell.setTile(new Tile());
			}
		}
	}

	/**
	 * A null cell counts as empty, so isFree and isOwned are both false for it.
	 */
	public boolean isEmpty(Cell<Tile> cell) {
		return cell == null || cell.isEmpty();
	}

	public boolean hasFreeTile(Cell<Tile> cell) {
		// Unlike isFree, this does not check the cell for null.
		return cell.getValue().isEmpty();
	}

	public boolean isFree(Cell<Tile> cell) {
		// A present cell whose tile has no owner. isOwned covers the other present cells.
		return !isEmpty(cell) && cell.getValue().isEmpty();
	}

	public boolean isOwned(Cell<Tile> cell) {
		return !isEmpty(cell) && !cell.getValue().isEmpty();
	}

	public boolean belongsTo(Cell<Tile> cell, Player player) {
		return isOwned(cell) && isOwnedBy(cell, player);
	}

	public boolean isOwnedBy(Cell<Tile> cell, Player player) {
		// Player.equals compares only ids, so ownership follows the Player instance. cell.getValue()
		// must not be null.
		return player.equals(cell.getValue().getCurrentOwner());
	}

	protected boolean isBlocked(Cell<Tile> cell, int[] unavailableTileIds) {
		// The array holds q,r pairs: {2,-1,0,3} blocks the cells (2,-1) and (0,3).
		for (int i = 0; i < unavailableTileIds.length; i += 2) {
			if (cell.q() == unavailableTileIds[i] && cell.r() == unavailableTileIds[i + 1])
				return true;
		}
		return false;
	}

	public boolean isPointyTop() {
		return grid.orientation() == 1;
	}

	/**
	 * playerId is an index into players, which are in first-claim order.
	 */
	public Player selectPlayer(int playerId) {
		currentPlayer = players.get(playerId);
		return currentPlayer;
	}
}
