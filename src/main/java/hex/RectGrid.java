package hex;

/**
 * Columns along x and rows along y in offset layout: every second line (the rows of a pointy-top
 * grid, the columns of a flat-top one) is shifted half a cell, forwards for an odd offset and
 * backwards for an even one.
 */
public class RectGrid<T> extends Grid<T> {

	public RectGrid(int orientation, int oddOffset, int columns, int rows) {
		this(orientation, oddOffset, columns, rows, false);
	}

	/** With shortened set, every line that sticks out half a cell past the others loses its last cell. */
	protected RectGrid(int orientation, int oddOffset, int columns, int rows, boolean shortened) {
		super(orientation);
		boolean pointy = orientation == 1;
		int lines = pointy ? rows : columns, length = pointy ? columns : rows;
		for (int a = 0; a < lines; a++) {
			boolean shifted = a % 2 == 1;
			// Lines shifted forwards (odd offset) or the unshifted ones (even offset) stick out.
			boolean shorter = shortened && shifted == (oddOffset == 1);
			int start = oddOffset == 1 ? a / 2 : (a + 1) / 2;
			for (int c = 0; c < length - (shorter ? 1 : 0); c++) {
				if (pointy)
					add(c - start, a);
				else
					add(a, c - start);
			}
		}
	}
}
