package game;

import ai.AiStrategy;
import ai.ChainAi;
import ai.ContactAi;
import ai.DistanceAi;
import ai.NeighbourAi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.UUID;

/**
 * A player with some move count, AI strategy, symbol and color.
 */
public class Player {

	/**
	 * Each instance gets a random id, and equals compares only that id. Two players with the same
	 * color and symbol are therefore still different.
	 */
	private UUID id = UUID.randomUUID();
	private int moveCount = 0;
	private Color color;
	private SpriteDrawable symbol;
	private AiStrategy ai;

	/**
	 * Creates a human player.
	 * 
	 * @param color
	 *            color
	 * @param symbol
	 *            symbol
	 */
	public Player(Color color, SpriteDrawable symbol) {
		this.color = color;
		this.symbol = symbol;
		this.ai = null;
	}

	public void addMoves(int moves) {
		this.moveCount += moves;
	}

	public AiStrategy getAi() {
		return ai;
	}

	public Color getColor() {
		return color;
	}

	public int getMoveCount() {
		return moveCount;
	}

	public SpriteDrawable getSymbol() {
		return symbol;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof Player))
			return false;

		Player player = (Player) obj;
		return player.id.equals(this.id);
	}

	public boolean isAi() {
		return ai != null;
	}

	public boolean hasNoMoves() {
		// Moves are added per claimed cell, so zero means no cell has been claimed.
		return moveCount == 0;
	}

	public boolean isHuman() {
		return ai == null;
	}

	@Override
	public String toString() {
		// human is true exactly when there is no AI strategy.
		return String.format("{id=%s, human=%s}", id.toString(), ai == null);
	}

	/**
	 * Creates an AI player.
	 * 
	 * @param color
	 *            player color
	 * @param symbol
	 *            player symbol
	 * @param difficulty
	 *            difficulty from 0 (easy) to 3 (extreme)
	 */
	public Player(Color color, SpriteDrawable symbol, int difficulty) {
		this.color = color;
		this.symbol = symbol;
		// 0 is DistanceAi, 1 ContactAi, 2 NeighbourAi and 3 ChainAi. Any other value throws,
		// including the -1 that LevelLoader uses for unknown names.
		switch (difficulty) {
		case 0:
			ai = new DistanceAi(this);
			break;
		case 1:
			ai = new ContactAi(this);
			break;
		case 2:
			ai = new NeighbourAi(this);
			break;
		case 3:
			ai = new ChainAi(this);
			break;
		default:
			throw new IllegalArgumentException("AI difficulty must be one of the difficulty " +
					"constants in AI");
		}
	}
}
