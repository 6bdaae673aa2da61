package hex;

/**
 * Arithmetic on axial hex coordinates.
 */
public class HexMath {

	/** The cell {q, r} nearest to the fractional axial coordinates (qf, rf). */
	public static int[] round(float qf, float rf) {
		float sf = -qf - rf;
		int q = Math.round(qf), r = Math.round(rf), s = Math.round(sf);
		float dq = Math.abs(q - qf), dr = Math.abs(r - rf), ds = Math.abs(s - sf);
		if (dq > dr && dq > ds)
			q = -r - s;
		else if (dr > ds)
			r = -q - s;
		return new int[] { q, r };
	}
}
