/*
 * Identifies a level by pack id and index. levelId is the index padded to two digits (3 becomes
 * "03"), and with the pack id it forms the GameProgress key.
 */
package game;

import storage.GameProgress;

/**
 * Fixed level with ID
 */
public class LevelRef {

	private String packId;
	private String levelId;
	private int levelIndex;

	public LevelRef(String packId, int levelIndex) {
		this.packId = packId;
		this.levelId = String.format("%02d", levelIndex);
		this.levelIndex = levelIndex;
	}

	public String getLevelId() {
		return levelId;
	}

	public int getLevelIndex() {
		return levelIndex;
	}

	public String getPackId() {
		return packId;
	}

	public boolean isCompleted() {
		return GameProgress.isFlagSet(packId, levelId);
	}

}
