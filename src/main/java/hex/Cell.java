package hex;

/**
 * One cell of a grid at axial coordinates (q, r), holding a tile or none (a blocked cell).
 */
public class Cell<T> {

	private final int q, r;
	private T tile;

	public Cell(int q, int r) {
		this.q = q;
		this.r = r;
	}

	public int q() {
		return q;
	}

	public int r() {
		return r;
	}

	public T getValue() {
		return tile;
	}

	public void setTile(T tile) {
		this.tile = tile;
	}

	public boolean isEmpty() {
		return tile == null;
	}
}
