/*
 * Tests board shapes and hex geometry without the game running. A table of hexagon, rectangle and
 * oriented shapes is checked for outer extent and centre, for looking up cells by point, and for
 * cell counts. Small boards are checked for neighbours, distance and cells within two, and
 * HexMath.round is tested directly near cell borders. Positions come from computeCellPosition,
 * which fills a two-element array reused across cells.
 */
package game;

import static org.junit.jupiter.api.Assertions.*;

import hex.Cell;
import hex.HexMath;

import org.junit.jupiter.api.Test;

import java.util.List;

class BoardTest {

	/**
	 * Each shape's last argument is null; in the neighbour test the same place lists a cell left
	 * empty. The first and third tests reuse these boards.
	 */
	private static final Board[] SHAPES = {
			new HexagonBoard(1, 2, null), new HexagonBoard(0, 3, null),
			new RectangleBoard(1, 1, false, 5, 4, null), new RectangleBoard(1, 0, false, 5, 4, null),
			new RectangleBoard(1, 1, true, 5, 4, null), new RectangleBoard(1, 0, true, 5, 4, null),
			new RectangleBoard(0, 1, false, 5, 4, null), new RectangleBoard(0, 0, false, 5, 4, null),
			new RectangleBoard(0, 1, true, 5, 4, null), new RectangleBoard(0, 0, true, 5, 4, null),
			new OrientedTile(1, 6, 3, false, null), new OrientedTile(1, 6, 3, true, null),
			new OrientedTile(0, 6, 3, false, null), new OrientedTile(0, 5, 5, true, null) };

	@Test
	void eachShapeFillsItsExtentAroundItsOffset() {
		for (Board board : SHAPES) {
			// Each cell's centre is widened by half the cell offset on each side, so the min and
			// max give the board's outer edges.
			float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
			float[] xy = new float[2];
			for (Cell<Tile> cell : board.getAllCells()) {
				board.computeCellPosition(cell, xy);
				minX = Math.min(minX, xy[0] - board.getCellOffset()[0] / 2);
				maxX = Math.max(maxX, xy[0] + board.getCellOffset()[0] / 2);
				minY = Math.min(minY, xy[1] - board.getCellOffset()[1] / 2);
				maxY = Math.max(maxY, xy[1] + board.getCellOffset()[1] / 2);
			}
			String shape = board.getClass().getSimpleName() + " " + board.getAllCells();
			// The span along x is checked against getHeight and the span along y against getWidth,
			// and the midpoints against getOffset, all within 1e-4.
			assertEquals(board.getHeight(), maxX - minX, 1e-4, shape);
			assertEquals(board.getWidth(), maxY - minY, 1e-4, shape);
			assertEquals(board.getOffset()[0], (minX + maxX) / 2, 1e-4, shape);
			assertEquals(board.getOffset()[1], (minY + maxY) / 2, 1e-4, shape);
		}
	}

	@Test
	void shapesHoldTheirCells() {
		// 19 is 1 + 6 + 12, a centre with two rings around it.
		assertEquals(19, new HexagonBoard(1, 2, null).getAllCells().size());
		assertEquals(20, new RectangleBoard(1, 1, false, 5, 4, null).getAllCells().size());
		assertEquals(17, new RectangleBoard(0, 0, true, 5, 4, null).getAllCells().size());
		assertEquals(15, new OrientedTile(1, 6, 3, false, null).getAllCells().size());
		assertEquals(15, new OrientedTile(0, 5, 5, true, null).getAllCells().size());
	}

	@Test
	void cellAtFindsEachCellAndNothingOutside() {
		float[] xy = new float[2];
		for (Board board : SHAPES) {
			for (Cell<Tile> cell : board.getAllCells()) {
				board.computeCellPosition(cell, xy);
				// A cell's own centre, and a point 45% of the cell offset along x from it, both
				// map back to that same cell.
				assertSame(cell, board.cellAt(xy[0], xy[1]));
				// Near the border towards the next cell along x, still inside this one.
				assertSame(cell, board.cellAt(xy[0] + board.getCellOffset()[0] * 0.45f, xy[1]));
			}
			// A point a full height along x from the board's centre lies outside every cell and
			// gives null.
			assertNull(board.cellAt(board.getOffset()[0] + board.getHeight(), board.getOffset()[1]));
		}
	}

	@Test
	void roundTakesTheNearestCellNearABorder() {
		// Rounding each coordinate on its own would give (0, 0) for both of the first two points,
		// whereas the expected results are the nearer neighbours (1, 0) and (0, 1).
		assertArrayEquals(new int[] { 1, 0 }, HexMath.round(0.45f, 0.35f));
		assertArrayEquals(new int[] { 0, 1 }, HexMath.round(0.35f, 0.45f));
		assertArrayEquals(new int[] { 0, 0 }, HexMath.round(0.3f, 0.3f));
		assertArrayEquals(new int[] { -1, 0 }, HexMath.round(-0.6f, 0.1f));
	}

	@Test
	void neighboursAndDistanceAtTheEdgeAndBesideABlockedCell() {
		// A board with radius 3 and cell (1, 0) left empty. The centre still has all 6 neighbours,
		// the empty one included, and the corner (3, 0) has only 3.
		Board board = new HexagonBoard(1, 3, new int[] { 1, 0 });
		Cell<Tile> centre = board.grid.at(0, 0), corner = board.grid.at(3, 0), blocked = board.grid.at(1, 0);
		assertEquals(6, board.getNeighbours(centre).size());
		assertEquals(3, board.getNeighbours(corner).size());
		assertTrue(board.isEmpty(blocked));
		assertTrue(board.getNeighbours(centre).contains(blocked));
		assertEquals(3, board.distance(centre, corner));
		// From (1, 0) to (-1, 1), dq = -2 and dr = 1, so the distance is max(2, 1, 1) = 2, even
		// though the start cell is empty.
		assertEquals(2, board.distance(blocked, board.grid.at(-1, 1)));
		// The caller may change the list it gets.
		List<Cell<Tile>> neighbours = board.getNeighbours(centre);
		// Clearing the returned list leaves the next answer at 6, so the board's own neighbour
		// data is not affected.
		neighbours.clear();
		assertEquals(6, board.getNeighbours(centre).size());
	}

	@Test
	void withinTwoCountsTheCentreAndStopsAtTheEdge() {
		Board board = new HexagonBoard(0, 3, null);
		// From the centre of a radius-3 hexagon, 1 + 6 + 12 = 19 cells lie within two, the centre
		// included; from the corner (3, 0), only 9 of them are on the board.
		assertEquals(19, board.getCellsWithinTwo(board.grid.at(0, 0)).size());
		assertEquals(9, board.getCellsWithinTwo(board.grid.at(3, 0)).size());
		assertTrue(board.getCellsWithinTwo(board.grid.at(3, 0)).contains(board.grid.at(3, 0)));
	}
}
