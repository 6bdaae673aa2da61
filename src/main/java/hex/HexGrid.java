package hex;

/**
 * A hexagon around (0, 0), or a trapezoid whose base row holds width cells and which is radius
 * rows high (pointy-top) or columns wide (flat-top); a triangle when both are the base. Flipped
 * turns it about (0, 0).
 */
public class HexGrid<T> extends Grid<T> {

	public HexGrid(int orientation, int radius) {
		super(orientation);
		for (int q = -radius; q <= radius; q++)
			for (int r = Math.max(-radius, -q - radius); r <= Math.min(radius, -q + radius); r++)
				add(q, r);
	}

	public HexGrid(int orientation, int width, int radius, boolean flipped) {
		super(orientation);
		int sign = flipped ? -1 : 1;
		for (int q = 0; q < width; q++)
			for (int r = 0; q + r < width; r++)
				if ((orientation == 1 ? r : q) < radius)
					add(sign * q, sign * r);
	}
}
