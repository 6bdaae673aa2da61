package storage;

/**
 * Stores the sound level in memory
 */
public class SoundLevel {

	/**
	 * Kept only in memory. It starts at 0 on each run and is never stored.
	 */
	private static float level;

	public static float getLevel() {
		return level;
	}

	public static void setLevel(float volume) {
		level = volume;
	}
}
