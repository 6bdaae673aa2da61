/*
 * Builds a hexagonal grid of the given radius and applies blocked cells. The span across the
 * points is 2*radius+1 cell units, which is 5 for radius 2. The other axis is scaled by
 * Geometry.ratio/2 and has a half-cell term added.
 */
package game;

import common.Geometry;
import hex.HexGrid;

/**
 * Hexagon with radius N
 */
public class HexagonBoard extends Board {

	// Radius
	private int radius;

	public HexagonBoard(int orientation, int radius, int[] unavailableTileIds) {
		super(orientation);
		this.radius = radius;
		grid = new HexGrid<Tile>(orientation, radius);
		blockCells(unavailableTileIds);
	}

	@Override
	public float[] getOffset() {
		return new float[] { 0, 0 };
	}

	@Override
	public float getHeight() {
		if (isPointyTop())
			return 2 * radius + 1;
		return Geometry.ratio / 2 * (2 * radius + 1) + 1 / (2 * Geometry.ratio);
	}

	@Override
	public float getWidth() {
		if (isPointyTop())
			return Geometry.ratio / 2 * (2 * radius + 1) + 1 / (2 * Geometry.ratio);
		return 2 * radius + 1;
	}

}
