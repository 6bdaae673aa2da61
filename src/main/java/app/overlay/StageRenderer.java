/*
 * Draws one frame of a game: the board's cells through a fitted camera, then a scene2d stage
 * holding the players' strip and a full-window overlay. The constructor builds the strip from the
 * board's players. resize must run before the first update, because it gives the board viewport
 * its area below the strip and sizes the overlay. Each update first reads tile highlights, owners
 * and animation progress from the board, and then refreshes the move counts and the active-player
 * marker. fadeIn and fadeOut only queue actions on the overlay, which play out as update calls
 * stage.act.
 */
package app.overlay;

import app.viewport.FitViewport;
import assets.Assets;
import game.Board;
import game.Player;
import game.Tile;
import hex.Cell;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.List;

/**
 * The game screen's view: the board, fitted below the players' strip around its centre, and a
 * stage with each player's token and move count and the black overlay that fades the level in and
 * out.
 */
public class StageRenderer {

	private final Board board;
	/**
	 * Covers the window below the players' strip. Its camera stays centred on the board's offset,
	 * and the taps are mapped back through it.
	 */
	private final FitViewport viewport;
	private final SpriteBatch batch = new SpriteBatch();
	private final Stage stage = new Stage(new ScreenViewport());
	private final Table playerTable = new Table();
	private final Image overlay = new Image(Assets.blankTexture);
	private final Label[] moveLabels;
	private final Image[] activeIcons;
	/**
	 * Scratch position in board units. computeCellPosition writes it, and drawCentred reads it for
	 * the same cell.
	 */
	private final float[] xy = new float[2];
	/**
	 * Reused by screenToWorld, so each call overwrites the vector it returned before.
	 */
	private final Vector3 touch = new Vector3();
	// The strip at the top of the window that shows the players.
	private final float hudHeight;

	public StageRenderer(Board board) {
		this.board = board;
		// Board x runs along getHeight() and y along getWidth().
		OrthographicCamera camera = new OrthographicCamera();
		float[] offset = board.getOffset();
		camera.position.set(offset[0], offset[1], 0);
		viewport = new FitViewport(Scaling.fit, board.getHeight(), board.getWidth(), camera);

		// The layout unit is a sixtieth of the smaller window side. In a 480 by 800 window it is
		// 8, so the strip is 96 high, the tokens are 56 and the icons are 24.
		float unit = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 60f;
		hudHeight = unit * 12;
		List<Player> players = board.getPlayers();
		moveLabels = new Label[players.size()];
		activeIcons = new Image[players.size()];
		Label.LabelStyle style = new Label.LabelStyle(Assets.mediumFont, Assets.whiteColor);
		for (int i = 0; i < players.size(); i++) {
			Player player = players.get(i);
			activeIcons[i] = new Image(Assets.activePlayerIcon);
			moveLabels[i] = new Label("", style);
			// Each player adds three cells to one row: the active marker, the coloured token with
			// its symbol, and the move count.
			playerTable.add(activeIcons[i]).size(unit * 3).padRight(unit);
			playerTable.add(new SpriteFrameActor(player.getColor(), player.getSymbol(), unit * 7)).size(unit * 7);
			playerTable.add(moveLabels[i]).minWidth(unit * 6).pad(0, unit, 0, unit * 2);
		}
		playerTable.setFillParent(true);
		playerTable.top().padTop(unit * 3);
		stage.addActor(playerTable);

		// The overlay takes no touches, so it cannot catch taps meant for the actors beneath it.
		overlay.setTouchable(Touchable.disabled);
		// It is added last, so it draws over the players' strip as well as over the board.
		stage.addActor(overlay);
	}

	public void resize(int width, int height) {
		// The board gets the window minus the strip. At 800 high it gets 704. Passing false keeps
		// the camera on the board offset instead of recentring it.
		viewport.update(width, height - (int) hudHeight, false);
		stage.getViewport().update(width, height, true);
		overlay.setSize(stage.getWidth(), stage.getHeight());
	}

	/** The board coordinates under a screen position. */
	public Vector3 screenToWorld(float x, float y) {
		// Goes through the board viewport's own screen area, so a tap in the strip gives a
		// position outside the board.
		return viewport.getCamera().unproject(touch.set(x, y, 0), viewport.getScreenX(), viewport.getScreenY(),
				viewport.getScreenWidth(), viewport.getScreenHeight());
	}

	public void fadeIn(float duration) {
		overlay.clearActions();
		// Jumps to opaque black and then fades to clear, so the scene appears over the given
		// duration. The earlier actions are cleared first so that two fades cannot fight.
		overlay.addAction(Actions.sequence(Actions.alpha(1f), Actions.fadeOut(duration)));
	}

	public void fadeOut(float duration) {
		overlay.clearActions();
		// Jumps to clear and then fades up to opaque black, hiding the scene.
		overlay.addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(duration)));
	}

	public void update(float delta) {
		Gdx.gl.glClearColor(Assets.blackColor.r, Assets.blackColor.g, Assets.blackColor.b, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Limits drawing to the board area. Without this the previous frame's stage viewport would
		// still be in effect.
		viewport.apply(false);
		batch.setProjectionMatrix(viewport.getCamera().combined);
		batch.begin();
		// The token and highlight art is pointy-top; a flat-top board turns it a quarter.
		float rotation = board.isPointyTop() ? 0 : 90;
		SpriteDrawable tileDrawable = board.isPointyTop() ? Assets.pointyTopTile : Assets.flatTopTile;
		for (Cell<Tile> cell : board.getAllCells()) {
			// Cells the board reports as empty get no tile, highlight or token.
			if (board.isEmpty(cell))
				continue;
			Tile tile = cell.getValue();
			board.computeCellPosition(cell, xy);
			batch.setColor(Assets.lightGray);
			// At 0.94 of a cell each tile leaves a thin gap in the background colour around it.
			drawCentred(tileDrawable, 0.94f, 0);

			if (tile.getHighlight() != Tile.NONE) {
				// VALID highlights are white and the others take the current player's colour.
				// HINTED ones are drawn at half opacity, so they look weaker than SELECTED ones.
				Color color = tile.getHighlight() == Tile.VALID ? Assets.whiteColor : board.getCurrentPlayer().getColor();
				batch.setColor(color.r, color.g, color.b, tile.getHighlight() == Tile.HINTED ? 0.5f : 1f);
				drawCentred(Assets.highlightDrawable, 0.9f, rotation);
			}

			Player owner = tile.getVisibleOwner();
			if (owner != null) {
				// The token shrinks away and grows back as the owner changes halfway.
				float scale = Math.abs(2 * tile.getProgress() - 1) * 0.75f;
				batch.setColor(owner.getColor());
				drawCentred(Assets.token, scale, rotation);
				batch.setColor(Assets.fillColor);
				drawCentred(owner.getSymbol(), scale, 0);
			}
		}
		batch.end();

		// The labels and icons were made in the order of getPlayers, so index i refers to the same
		// player here.
		for (int i = 0; i < moveLabels.length; i++) {
			Player player = board.getPlayers().get(i);
			moveLabels[i].setText(player.getMoveCount());
			// Only the current player's marker shows. The others keep their cell in the table, so
			// the row does not shift.
			activeIcons[i].setVisible(player.equals(board.getCurrentPlayer()));
		}
		// Restores the whole-window viewport that the board viewport had narrowed.
		stage.getViewport().apply(true);
		stage.act(delta);
		stage.draw();
	}

	private void drawCentred(SpriteDrawable drawable, float scale, float rotation) {
		// The size is the cell offset times the scale. For the quarter turn the width and height
		// are swapped, so the rotated art still fills the cell's box. The origin is at the middle,
		// so the art turns about the cell centre.
		float width = board.getCellOffset()[0] * scale, height = board.getCellOffset()[1] * scale;
		if (rotation != 0) {
			float swap = width;
			width = height;
			height = swap;
		}
		drawable.draw(batch, xy[0] - width / 2, xy[1] - height / 2, width / 2, height / 2, width, height, 1, 1, rotation);
	}

	public void dispose() {
		batch.dispose();
		stage.dispose();
	}
}
