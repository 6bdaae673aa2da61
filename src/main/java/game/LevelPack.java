/*
 * Holds one pack's display data parsed from packs.xml. Completion is not stored here:
 * getCompletedCount queries GameProgress on each call. isFinished is true only when that count
 * exactly equals the declared level count.
 */
package game;

import storage.GameProgress;

import com.badlogic.gdx.graphics.Color;

/**
 * Level pack information
 */
public class LevelPack {

	private String id;
	private String title;
	private String subtitle;
	private int levelCount;
	private Color color;
	private boolean versus;

	public LevelPack(String id, String title, String subtitle, int levelCount, Color color, boolean versus) {
		this.id = id;
		this.title = title;
		this.subtitle = subtitle;
		this.levelCount = levelCount;
		this.color = color;
		this.versus = versus;
	}

	public Color getColor() {
		return color;
	}

	public int getCompletedCount() {
		return GameProgress.countCompleted(id);
	}

	public String getId() {
		return id;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public int getLevelCount() {
		return levelCount;
	}

	public boolean isFinished() {
		return getLevelCount() == getCompletedCount();
	}

	public boolean isVersus() {
		return versus;
	}

}
