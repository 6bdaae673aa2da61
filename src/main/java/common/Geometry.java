package common;

import java.util.Random;

/**
 * Values shared by the board layout and the random choices of the game.
 */
public class Geometry {

	/** √3: a hexagon's width over its inner radius, used by the hexagon layout in Board. */
	public static final float ratio = (float) Math.sqrt(3);

	/** The one random source of the game. */
	public static final Random random = new Random();
}
