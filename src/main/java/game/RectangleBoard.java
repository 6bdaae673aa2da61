/*
 * Builds a rectangular grid, symmetric or offset, applies blocked cells, and derives size and
 * centering offset from columns, rows and orientation. In pointy-top layout columns set the height
 * and rows the width. The non-scaled axis gets an extra half cell unless the grid is symmetric.
 */
package game;

import common.Geometry;
import hex.RectGrid;
import hex.SymmetricGrid;

/**
 * Rectangle shape
 */
public class RectangleBoard extends Board {

	private boolean symmetric;
	private int oddOffset;
	private int columns;
	private int rows;

	public RectangleBoard(int orientation, int oddOffset, boolean symmetric, int columns, int rows, int[] unavailableTileIds) {
		super(orientation);
		this.oddOffset = oddOffset;
		this.symmetric = symmetric;
		this.columns = columns;
		this.rows = rows;
		// symmetric selects SymmetricGrid instead of RectGrid; both take the same arguments.
		if (symmetric) {
			grid = new SymmetricGrid<Tile>(orientation, oddOffset, columns, rows);
		} else {
			grid = new RectGrid<Tile>(orientation, oddOffset, columns, rows);
		}
		blockCells(unavailableTileIds);
	}

	@Override
	public float[] getOffset() {
		// Example: pointy-top, oddOffset 0, 4 columns, not symmetric: the height is 4.5, so the
		// first value is 4.5/2 - 1 = 1.25; with odd offset, only half a cell offset is subtracted.
		if (isPointyTop()) {
			if (oddOffset == 0) {
				return new float[] { getHeight() / 2 - cellOffset[0], getWidth() / 2 - cellOffset[1] / 2 };
			}
			return new float[] { getHeight() / 2 - cellOffset[0] / 2, getWidth() / 2 - cellOffset[1] / 2 };
		}
		if (oddOffset == 0) {
			return new float[] { getHeight() / 2 - cellOffset[0] / 2, getWidth() / 2 - cellOffset[1] };
		}
		return new float[] { getHeight() / 2 - cellOffset[0] / 2, getWidth() / 2 - cellOffset[1] / 2 };
	}

	@Override
	public float getHeight() {
		if (isPointyTop()) {
			return symmetric ? columns : columns + 0.5f;
		}
		return Geometry.ratio / 2 * columns + 1 / (2 * Geometry.ratio);
	}

	@Override
	public float getWidth() {
		if (isPointyTop()) {
			return Geometry.ratio / 2 * rows + 1 / (2 * Geometry.ratio);
		}
		return symmetric ? rows : rows + 0.5f;
	}

}
