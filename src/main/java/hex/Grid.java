package hex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cells in axial coordinates. Orientation 1 is pointy-top, 0 flat-top; the subclasses give the
 * shape by adding its cells.
 */
public abstract class Grid<T> {

	private static final int[][] DIRECTIONS = { { 1, 0 }, { 1, -1 }, { 0, -1 }, { -1, 0 }, { -1, 1 }, { 0, 1 } };

	private final int orientation;
	private final List<Cell<T>> cells = new ArrayList<Cell<T>>();
	private final Map<Long, Cell<T>> byPosition = new HashMap<Long, Cell<T>>();

	protected Grid(int orientation) {
		this.orientation = orientation;
	}

	protected void add(int q, int r) {
		Cell<T> cell = new Cell<T>(q, r);
		cells.add(cell);
		byPosition.put(key(q, r), cell);
	}

	private static long key(int q, int r) {
		return ((long) q << 32) | (r & 0xffffffffL);
	}

	/** The cell at (q, r), or null outside the grid. */
	public Cell<T> at(int q, int r) {
		return byPosition.get(key(q, r));
	}

	/** Hex steps between two cells. */
	public int distance(Cell<T> a, Cell<T> b) {
		int dq = a.q() - b.q(), dr = a.r() - b.r();
		return (Math.abs(dq) + Math.abs(dr) + Math.abs(dq + dr)) / 2;
	}

	/** The adjacent cells of the grid, in a new list. */
	public List<Cell<T>> neighbours(Cell<T> c) {
		List<Cell<T>> result = new ArrayList<Cell<T>>(6);
		for (int[] d : DIRECTIONS) {
			Cell<T> n = at(c.q() + d[0], c.r() + d[1]);
			if (n != null)
				result.add(n);
		}
		return result;
	}

	/** Every cell at distance 0 to n from c, c included. */
	public List<Cell<T>> within(Cell<T> c, int n) {
		List<Cell<T>> result = new ArrayList<Cell<T>>();
		for (int dq = -n; dq <= n; dq++) {
			for (int dr = Math.max(-n, -dq - n); dr <= Math.min(n, -dq + n); dr++) {
				Cell<T> cell = at(c.q() + dq, c.r() + dr);
				if (cell != null)
					result.add(cell);
			}
		}
		return result;
	}

	public List<Cell<T>> all() {
		return cells;
	}

	public int orientation() {
		return orientation;
	}
}
