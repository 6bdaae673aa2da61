/*
 * Stores per-level completion flags in libGDX Preferences under keys of the form "packId.levelId";
 * open must run before the other methods.
 */
package storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Map;

/**
 * Level progress store
 */
public class GameProgress {

	private static Preferences store;

	public static int countCompleted(String packId) {
		int completed = 0;
		// Counts only keys starting with the pack id and a dot whose stored value is true.
		for (Map.Entry<String, ?> entry : store.get().entrySet()) {
			if (entry.getKey().startsWith(packId + ".")) {
				completed += store.getBoolean(entry.getKey(), false) ? 1 : 0;
			}
		}
		return completed;
	}

	public static boolean isFlagSet(String packId, String levelId) {
		return store.getBoolean(packId + "." + levelId, false);
	}

	public static void open() {
		store = Gdx.app.getPreferences("GameProgress");
	}

	public static void setFlag(String packId, String levelId, boolean flag) {
		store.putBoolean(packId + "." + levelId, flag);
		// flush writes the change to storage at once instead of waiting.
		store.flush();
	}
}
