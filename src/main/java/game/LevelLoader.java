/*
 * Parses levels/packs.xml once in init, loads each pack's own XML on demand, and turns one level
 * element into a Board with cells claimed for each player. The last parsed pack file and its id
 * are cached in static fields shared by loadBoard, getLevelRef and getLevelRefs. Player colors and
 * symbols stay cached until clearCache is called or the player count changes. init must run before
 * the other methods, and UserSettings must be loaded before buildBoard.
 */
package game;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.Objects;

import assets.Assets;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import storage.UserSettings;

/**
 * Create board instances from XML definitions
 */
public class LevelLoader {

	private static XmlReader xmlReader;

	private static Element levelPacks;
	private static Element currentPackFile;
	private static String loadedPackId;

	private static Color[] playerColors;

	private static SpriteDrawable[] playerSymbols;

	/**
	 * Returns null when no pack has this id; a levelIndex past the last level throws from
	 * Array.get.
	 */
	public static Board loadBoard(String packId, int levelIndex) {
		for (Element child : levelPacks.getChildrenByName("level-pack")) {
			if (child.get("id").equals(packId)) {
				boolean versus = child.getBoolean("versus", false);
				currentPackFile = loadPackFile(packId, child.get("file"));
				Element level = currentPackFile.getChildrenByName("level").get(levelIndex);
				return buildBoard(level, versus);
			}
		}
		return null;
	}

	private static Board buildBoard(Element level, boolean versus) {
		Element layoutTag = level.getChildByName("layout");
		// Any orientation value other than "pointy-top", including a missing one, gives 0.
		int orientation = "pointy-top".equals(layoutTag.get("orientation")) ? 1 : 0;

		Array<Element> blockedTags = layoutTag.getChildrenByName("hex");
		int[] unavailableTileIds = null;

		// Each blocked hex takes two slots, q then r; with no hex tags the array stays null and
		// blockCells gives every cell a tile.
		if (blockedTags.size > 0) {
			unavailableTileIds = new int[blockedTags.size * 2];
		}
		if (unavailableTileIds != null) {
			for (int i = 0; i < blockedTags.size; i++) {
				unavailableTileIds[i * 2] = blockedTags.get(i).getInt("q");
				unavailableTileIds[i * 2 + 1] = blockedTags.get(i).getInt("r");
			}
		}

		Board board = null;

		// An unknown layout type leaves board null, which is returned without any players.
		if ("hexagon".equals(layoutTag.get("type"))) {
			int radius = layoutTag.getInt("radius");
			board = new HexagonBoard(orientation, radius, unavailableTileIds);
		} else if ("rectangle".equals(layoutTag.get("type"))) {
			int oddOffset = "odd".equals(layoutTag.get("offset")) ? 1 : 0;
			boolean symmetric = "true".equals(layoutTag.get("symmetric", "false"));

			int columns = layoutTag.getInt("columns");
			int rows = layoutTag.getInt("rows");
			board = new RectangleBoard(orientation, oddOffset, symmetric, columns, rows, unavailableTileIds);
		} else if ("trapezoid".equals(layoutTag.get("type"))) {
			int base = layoutTag.getInt("base");
			int height = layoutTag.getInt("height");
			boolean flipped = "true".equals(layoutTag.get("flipped", "false"));
			board = new OrientedTile(orientation, base, height, flipped, unavailableTileIds);
		} else if ("triangle".equals(layoutTag.get("type"))) {
			int base = layoutTag.getInt("base");
			boolean flipped = "true".equals(layoutTag.get("flipped", "false"));
			// A triangle is built as an OrientedTile whose height equals its base.
			board = new OrientedTile(orientation, base, base, flipped, unavailableTileIds);
		}

		if (board != null && level.getChildByName("players") != null) {
			Array<Element> players = level.getChildByName("players").getChildrenByName("player");

			// The local user's player, with color and symbol taken from the stored settings; tags
			// without an ai attribute reuse this one object.
			Player player = new Player(Assets.playerColors[UserSettings.getTokenColor()], Assets.symbolDrawables[UserSettings.getTokenSymbol()]);
			// Colors from the previous level are reused when the player count matches. Otherwise
			// versus packs call randomColors and other packs call pickOtherColors, both given the
			// user's color.
			if (playerColors == null || playerColors.length != players.size) {
				if (versus) {
					playerColors = Assets.randomColors(players.size, player.getColor());
				} else {
					playerColors = Assets.pickOtherColors(players.size, player.getColor());
				}
			}
			if (playerSymbols == null || playerSymbols.length != players.size) {
				if (versus) {
					playerSymbols = Assets.randomDrawables(players.size, player.getSymbol());
				} else {
					playerSymbols = Assets.pickOtherDrawables(players.size, player.getSymbol());
				}
			}

			Player currentPlayer;
			// Counts each tag that has an ai attribute and indexes the cached colors and symbols.
			// Example: tags [none, "easy", "human"] give the user player, an AI with colors[0],
			// then a human with colors[1].
			int human = 0;
			for (Element playerTag : players) {
				String ai = playerTag.get("ai", null);
				if ("human".equals(ai)) {
					currentPlayer = new Player(playerColors[human], playerSymbols[human]);
					human++;
				} else if (ai != null) {
					// An unrecognised ai value keeps -1, and the Player constructor throws
					// IllegalArgumentException for it.
					int difficulty = -1;
					if ("easy".equals(ai)) {
						difficulty = 0;
					} else if ("medium".equals(ai)) {
						difficulty = 1;
					} else if ("hard".equals(ai)) {
						difficulty = 2;
					} else if ("extreme".equals(ai)) {
						difficulty = 3;
					}
					currentPlayer = new Player(playerColors[human], playerSymbols[human], difficulty);
					human++;
				} else {
					currentPlayer = player;
				}

				for (Element tileTag : playerTag.getChildrenByName("hex")) {
					board.claimCell(currentPlayer, tileTag.getInt("q"), tileTag.getInt("r"));
				}
			}
		}
		return board;
	}

	public static Board loadBoardFor(LevelRef ref) {
		return loadBoard(ref.getPackId(), ref.getLevelIndex());
	}

	/**
	 * Makes the next buildBoard pick fresh colors and symbols.
	 */
	public static void clearCache() {
		playerColors = null;
		playerSymbols = null;
	}

	/**
	 * Returns null if the pack is missing or the index is past the last level; load errors are
	 * logged, not thrown, and the loaded file replaces the cached pack.
	 */
	public static LevelRef getLevelRef(String packId, int levelIndex) {
		LevelRef ref = null;
		for (Element pack : levelPacks.getChildrenByName("level-pack")) {
			if (pack.get("id").equals(packId)) {
				try {
					currentPackFile = loadPackFile(packId, pack.get("file"));
					if (levelIndex < currentPackFile.getChildrenByName("level").size) {
						ref = new LevelRef(packId, levelIndex);
					}
				} catch (Exception e) {
					Gdx.app.error(LevelLoader.class.getName(), "error in list levels", e);
				}
			}
		}
		return ref;
	}

	public static LevelPack getLevelPack(String packId) {
		Array<Element> packs = levelPacks.getChildrenByName("level-pack");
		for (int i = 0; i < packs.size; i++) {
			if (Objects.equals(packs.get(i).get("id"), packId)) {
				return parsePack(packs.get(i));
			}
		}
		return null;
	}

	public static LevelPack[] getLevelPacks() {
		Array<Element> packs = levelPacks.getChildrenByName("level-pack");
		LevelPack[] allLevelPacks = new LevelPack[packs.size];
		for (int i = 0; i < allLevelPacks.length; i++) {
			allLevelPacks[i] = parsePack(packs.get(i));
		}
		return allLevelPacks;
	}

	/**
	 * Returns null if no pack matches or its file fails to load.
	 */
	public static LevelRef[] getLevelRefs(String packId) {
		LevelRef[] levels = null;
		for (Element pack : levelPacks.getChildrenByName("level-pack")) {
			if (pack.get("id").equals(packId)) {
				try {
					currentPackFile = loadPackFile(packId, pack.get("file"));
					levels = new LevelRef[currentPackFile.getChildrenByName("level").size];
					for (int i = 0; i < levels.length; i++) {
						levels[i] = new LevelRef(packId, i);
					}
					return levels;
				} catch (Exception e) {
					Gdx.app.error(LevelLoader.class.getName(), "error in list levels", e);
				}
			}
		}
		return levels;
	}

	public static void init() {
		try {
			xmlReader = new XmlReader();
			levelPacks = xmlReader.parse(Gdx.files.internal("levels/packs.xml"));
		} catch (Exception e) {
			Gdx.app.error(LevelLoader.class.getName(), "error in load", e);
		}
	}

	private static Element loadPackFile(String packId, String packFile) {
		// packId is compared with !=, which compares String references, so the cached file is
		// reused only when the same String object is passed again.
		if (currentPackFile == null || loadedPackId != packId) {
			currentPackFile = xmlReader.parse(Gdx.files.internal("levels/" + packFile));
			loadedPackId = packId;
		}
		return currentPackFile;
	}

	/**
	 * The levels, r, g and b attributes are parsed as integers, so a non-numeric value throws
	 * NumberFormatException.
	 */
	private static LevelPack parsePack(Element pack) {
		Element color = pack.getChildByName("color");
		return new LevelPack(pack.get("id"), pack.get("title"), pack.get("subtitle"), Integer.parseInt(pack.get("levels")),
				Assets.rgb(Integer.parseInt(color.get("r")), Integer.parseInt(color.get("g")), Integer.parseInt(color.get("b"))),
				pack.getBoolean("versus", false));
	}

}
