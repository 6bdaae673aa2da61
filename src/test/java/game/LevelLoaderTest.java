/*
 * Loads every shipped level and pack through LevelLoader in the running game and compares them
 * with fixed expectations. describe turns a board into text such as "HexagonBoard 37 human:3
 * DistanceAi:3". That text gives the board's class, the count of non-empty cells, and then each
 * player in order, shown as human or as its AI's class, with the number of cells it owns. Each row
 * of the expected table holds the pack id followed by one entry per level index.
 */
package game;

import static app.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import hex.Cell;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LevelLoaderTest {

	@BeforeAll
	static void startGame() throws Exception {
		start();
	}

	private static String describe(Board board) {
		int tiles = 0;
		for (Cell<Tile> cell : board.getAllCells())
			if (!board.isEmpty(cell))
				tiles++;
		StringBuilder text = new StringBuilder(board.getClass().getSimpleName() + " " + tiles);
		for (Player player : board.getPlayers()) {
			int owned = 0;
			for (Cell<Tile> cell : board.getAllCells())
				if (board.belongsTo(cell, player))
					owned++;
			// Each player's move count must equal the number of cells it owns when the level is
			// loaded.
			assertEquals(owned, player.getMoveCount());
			text.append(" ").append(player.isHuman() ? "human" : player.getAi().getClass().getSimpleName()).append(":").append(owned);
		}
		return text.toString();
	}

	@Test
	void everyShippedLevelLoadsWithItsPlayersInOrder() throws Exception {
		String[][] expected = {
				{ "classic", "HexagonBoard 37 human:3 DistanceAi:3", "HexagonBoard 34 human:3 ContactAi:3",
						"RectangleBoard 42 human:2 NeighbourAi:2", "OrientedTile 22 human:2 ChainAi:2" },
				{ "shapes", "OrientedTile 28 human:1 DistanceAi:1 ContactAi:1", "RectangleBoard 38 human:2 NeighbourAi:2",
						"OrientedTile 26 human:2 ChainAi:2", "OrientedTile 20 human:1 NeighbourAi:1 ContactAi:1" },
				{ "versus", "HexagonBoard 37 human:3 human:3", "RectangleBoard 46 human:2 human:2" } };
		for (String[] pack : expected) {
			for (int i = 1; i < pack.length; i++) {
				// Entry i of a row describes level i - 1, because entry 0 is the pack id.
				LevelRef ref = new LevelRef(pack[0], i - 1);
				assertEquals(pack[i], call(() -> describe(LevelLoader.loadBoardFor(ref))), pack[0] + " " + i);
			}
		}
	}

	@Test
	void packsAndLevelsAnswerFromTheShippedData() throws Exception {
		LevelPack[] packs = call(LevelLoader::getLevelPacks);
		// Classic comes first, the third pack is versus, and the second pack has four levels.
		assertEquals(3, packs.length);
		assertEquals("classic", packs[0].getId());
		assertFalse(packs[0].isVersus());
		assertTrue(packs[2].isVersus());
		assertEquals(4, packs[1].getLevelCount());

		assertEquals("Shapes", call(() -> LevelLoader.getLevelPack("shapes")).getTitle());
		// An unknown pack id gives null, and so does a level index past the last one (classic has
		// 0 to 3).
		assertNull(call(() -> LevelLoader.getLevelPack("none")));
		assertEquals(2, call(() -> LevelLoader.getLevelRefs("versus")).length);
		assertEquals(3, call(() -> LevelLoader.getLevelRef("classic", 3)).getLevelIndex());
		assertNull(call(() -> LevelLoader.getLevelRef("classic", 4)));
	}
}
