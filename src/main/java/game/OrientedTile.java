package game;

import hex.HexGrid;
import common.Geometry;

public class OrientedTile extends Board
{	
	private int width, radius;
	private boolean flipped;
	
	public OrientedTile(int orientation, int width, int radius, boolean flipped, int[] blockedCells)
	{
		super(orientation);
		this.width = width;
		this.radius = radius;
		this.flipped = flipped;
		
		grid = new HexGrid<>(orientation, width, radius, flipped);
		
		blockCells(blockedCells);
	}
	
	/**
	 * Width and height swap formulas depending on orientation.
	 */
	@Override
	public float getWidth()
	{
		if (isPointyTop())
			return (Geometry.ratio / 2) * radius + 1/(Geometry.ratio * 2);
		else
			return width;
	}
	
	/**
	 * The x offset is taken from the height and the y offset from the width, and flipped boards
	 * negate both.
	 */
	@Override
	public float[] getOffset()
	{
		// return difference in size for offset to centre pieces
		float x = (getHeight() / 2f - cellOffset[0] / 2) * (flipped ? -1 : 1);
		float y = (getWidth() / 2f - cellOffset[1] / 2) * (flipped ? -1 : 1);
		return new float[] { x, y };
	}
	
	@Override
	public float getHeight()
	{
		if (isPointyTop())
			return width;
		else
			return (Geometry.ratio / 2) * radius + 1/(Geometry.ratio * 2);
	}
}
