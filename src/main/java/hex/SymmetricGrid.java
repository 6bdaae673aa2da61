package hex;

/**
 * A rectangle grid whose lines alternate between full and one cell shorter, so that both sides
 * match.
 */
public class SymmetricGrid<T> extends RectGrid<T> {

	public SymmetricGrid(int orientation, int oddOffset, int columns, int rows) {
		super(orientation, oddOffset, columns, rows, true);
	}
}
