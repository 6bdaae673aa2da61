/*
 * Runs the turn loop of a board game in which units claim free cells. initRound picks a starting
 * index and calls advanceTurn, which skips units that have no free cell within two steps and then
 * either ends the round or waits for a move. A human unit waits for taps through handleTap, and an
 * AI unit waits out actionDelay and then attackDelay in update. Both paths end in resolveCounter
 * and commitMove, which set moved. update then advances to the next unit once no tile is
 * animating. The end phase counts down phaseTimer, fades out, counts down phaseLimit and then
 * calls the listener.
 */
package app.game;

import app.overlay.StageRenderer;
import app.screens.LevelController;

import assets.Assets;
import assets.SoundPlayer;

import game.Board;
import game.Player;
import game.Tile;

import hex.Cell;

import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import common.Geometry;

public class GameController {

	private LevelController listener;
	private StageRenderer view;
	private Board board;
	private List<Player> units;
	private Player currentUnit;
	/**
	 * awaitingInput gates taps. moved means a move is committed and advanceTurn is due once
	 * animations settle. ended means the end phase runs and turns stop. retreating sends the end
	 * phase to showContinue instead of showLevelEnd.
	 */
	private boolean awaitingInput,
			moved,
			ended,
			retreating;
	/**
	 * Countdowns in update's delta units; zero means idle, and update runs at most one of
	 * actionDelay and attackDelay per frame.
	 */
	private float actionDelay, attackDelay, phaseTimer, phaseLimit;
	/**
	 * index is currentUnit's position in units. moveCount counts units skipped in a row, and
	 * roundCount counts human units skipped since a human last got input.
	 */
	private int index, moveCount, roundCount;

	public GameController(LevelController listener, Board state, StageRenderer view) {
		this.listener = listener;
		this.units = state.getPlayers();
		this.board = state;
		this.view = view;
	}

	/**
	 * Collects free cells and keeps dropping any cell that touches the current unit or a free
	 * cell already dropped. It stops when a full pass removes nothing, which must
	 * happen because the set only shrinks. Returns true when nothing is left.
	 */
	private boolean hasNoMovesLeft() {
		List<Cell<Tile>> empty = new ArrayList<Cell<Tile>>();
		for (Cell<Tile> cell : board.getAllCells())
			if (board.isFree(cell))
				empty.add(cell);

		// Repeatedly drop cells that touch the current player's cells or cells outside the set
		int initSize;
		do {
			initSize = empty.size();

			Iterator<Cell<Tile>> it = empty.iterator();
			while (it.hasNext()) {
				Cell<Tile> cell = it.next();
				for (Cell<Tile> neighbour : board.getNeighbours(cell))
					if (board.belongsTo(neighbour, currentUnit) || board.isFree(neighbour) && !empty.contains(neighbour)) {
						it.remove();
						break;
					}
			}
		} while (initSize != empty.size());

		return empty.isEmpty();
	}

	private boolean isCurrentAttackable() {
		return isAttackable(currentUnit);
	}

	/**
	 * True when any cell of the unit has a free cell within two steps.
	 */
	private boolean isAttackable(Player unit) {
		for (Cell<Tile> cell : board.getAllCells()) {
			if (!board.belongsTo(cell, unit))
				continue;
			for (Cell<Tile> neighbor : board.getCellsWithinTwo(cell))
				if (board.isFree(neighbor))
					return true;
		}
		return false;
	}

	private void commitMove(Cell<Tile> cell, int distance) {

		float duration = Assets.tapScale;
		if (distance == 1) {
			// A distance-1 move takes 40% of tapScale; distances 0 and 2 keep the full tapScale.
			duration *= 0.4f;
		}
		boolean counter = false;
		float offset = duration;
		// Each capture moves one from the loser's count to the mover's. offset grows by
		// pressDelta, so three captures flip at duration, duration + pressDelta and duration + 2 *
		// pressDelta.
		for (Cell<Tile> neighbor : board.getNeighbours(cell)) {
			if (board.isOwned(neighbor) && !board.isOwnedBy(neighbor, currentUnit)) {
				counter = true;
				Player owner = neighbor.getValue().getCurrentOwner();
				owner.addMoves(-1);
				neighbor.getValue().setPendingOwner(currentUnit, Assets.tapScale, offset);
				currentUnit.addMoves(1);
				offset += Assets.pressDelta;
			}
		}

		moved = true;
		// The swoosh plays when the move animation ends, and the pop follows two pressDelta steps
		// later, only after a capture.
		SoundPlayer.playSwoosh(awaitingInput, duration);
		duration += Assets.pressDelta * 2;
		if (counter)
			SoundPlayer.playPop(awaitingInput, duration);
	}

	private void clearSelection() {
		board.setSelectedCell(null);
		for (Cell<Tile> cell : board.getAllCells()) {
			if (board.isEmpty(cell))
				continue;
			cell.getValue().clearHighlight();
		}
	}

	private void startPhase(boolean retreat) {
		ended = true;
		retreating = retreat;
		// A retreat fades out on the first update; otherwise the fade waits fullScale.
		phaseTimer = retreat ? 0 : Assets.fullScale;
		phaseLimit = Assets.dimScale;
	}

	private void resolveTurn() {
		currentUnit.getAi().chooseMove(board);
		currentUnit.getAi().getBestCell().getValue().setHighlight(Tile.VALID);
		Cell<Tile> target = currentUnit.getAi().getBestTarget();
		int distance = currentUnit.getAi().getBestDistance();
		// The target's highlight records the distance, SELECTED for 1 and HINTED for 2.
		// resolveCounter reads it to choose between keeping and emptying the source.
		target.getValue().setHighlight((distance == 1) ? Tile.SELECTED : Tile.HINTED);

		// The source is reassigned to its current owner, so ownership does not change.
		currentUnit.getAi().getBestCell().getValue().setPendingOwner(currentUnit.getAi().getBestCell().getValue().getCurrentOwner(), Assets.tapScale, 0);
		// The pause before update calls resolveCounter is fadeScale once more than one human has
		// been skipped since a human last played; otherwise it is halfScale.
		attackDelay = roundCount > 1 ? Assets.fadeScale : Assets.halfScale;
		SoundPlayer.playChime(false, 0);
	}

	private void startDelay() {
		actionDelay = Assets.hoverScale;
	}

	private void advanceTurn() {
		// Wraps from the last unit to 0; initRound's -1 makes the first call land on unit 0.
		index = index == units.size() - 1 ? 0 : index + 1;
		currentUnit = board.selectPlayer(index);
		moved = false;
		// The recursion is bounded because each skip raises moveCount, and the round ends once
		// every unit has been skipped in a row.
		if (!isCurrentAttackable()) {
			moveCount++;
			if (currentUnit.isHuman())
				roundCount++;
			if (moveCount < units.size())
				advanceTurn();
			else
				startPhase(false);
		} else {
			// The round ends early: every free cell goes to the current unit.
			boolean isLast = moveCount == units.size() - 1;
			// isLast means every other unit was skipped since the last move. hasNoMovesLeft holds
			// when every connected group of free cells touches the current unit.
			if ((isLast && allFinished()) || (((isLast && !canAttackOthers())
					&& hasNoMovesLeft()))) {
				moveAllReady();
				startPhase(false);
			} else {
				// A unit that can move resets the skip count; a human gets input and resets
				// roundCount, while an AI starts its actionDelay.
				moveCount = 0;
				if (!currentUnit.isAi()) {
					roundCount = 0;
					awaitingInput = true;
				}
				else
					startDelay();
			}
		}
	}

	private void moveAllReady() {
		for (Cell<Tile> cell : board.getAllCells())
			if (board.isFree(cell))
				performMove(cell);
	}

	private void performMove(Cell<Tile> cell) {
		// Running commitMove as a distance-1 move means neighbours owned by other units are
		// captured as well.
		cell.getValue().setPendingOwner(currentUnit, Assets.tapScale, 0);
		currentUnit.addMoves(1);
		commitMove(cell, 1);
	}

	private boolean canAttackOthers() {
		for (Player unit : units)
			if (!unit.equals(currentUnit) && isAttackable(unit))
				return true;
		return false;
	}

	private boolean allFinished() {
		for (Player unit : units)
			if (!currentUnit.equals(unit) && !unit.hasNoMoves())
				return false;
		return true;
	}

	/**
	 * SELECTED: the target is claimed and the source is kept. HINTED: the target is claimed
	 * after a tapScale delay and the source is emptied. Any other highlight captures
	 * nothing.
	 */
	private void resolveCounter(Cell<Tile> cell, Cell<Tile> counter) {
		boolean steal = false;
		int highlight = counter.getValue().getHighlight();
		int distance = 2;
		if (highlight == Tile.SELECTED) {
			counter.getValue().setPendingOwner(currentUnit, Assets.tapScale, 0);
			currentUnit.addMoves(1);
			distance = 1;
			steal = true;
		} else if (highlight == Tile.HINTED) {
			counter.getValue().setPendingOwner(currentUnit, Assets.tapScale, Assets.tapScale);
			cell.getValue().setPendingOwner(null, Assets.tapScale, 0);
			steal = true;
		}

		clearSelection();
		// A move that captured nothing passes distance 0, which keeps the full tapScale timing.
		commitMove(counter, steal ? distance : 0);
	}

	private void handleTouch(Cell<Tile> cell) {
		// With a selection, a highlighted empty tile makes the move and ends input. An
		// unhighlighted tile or the selected cell clears, another own cell moves the selection,
		// and an opponent's tile is ignored.
		if (board.isEmpty(cell)) {
			if (board.getSelectedCell() != null) {
				clearSelection();
			}
		} else if (board.getSelectedCell() == null) {
			if (board.isOwnedBy(cell, currentUnit)) {
				highlightTargets(cell);
			}
		} else if (cell.getValue().isEmpty()) {
			if (cell.getValue().getHighlight() != Tile.NONE) {
				resolveCounter(board.getSelectedCell(), cell);
				awaitingInput = false;
			} else
				clearSelection();
		} else if (cell.equals(board.getSelectedCell())) {
			clearSelection();
		} else if (board.isOwnedBy(cell, currentUnit)) {
			clearSelection();
			highlightTargets(cell);
		}
	}

	/**
	 * Cells within two steps get VALID at the centre, SELECTED or HINTED for free cells at distance
	 * 1 or 2, and NONE otherwise.
	 */
	private void highlightTargets(Cell<Tile> center) {
		for (Cell<Tile> cell : board.getCellsWithinTwo(center)) {
			if (!board.isEmpty(cell)) {
			int level, highlight = Tile.NONE;
			level = board.distance(cell, center);
			if (level == 0) {
				board.setSelectedCell(cell);
				cell.getValue().setPendingOwner(cell.getValue().getCurrentOwner(), Assets.tapScale, 0);
				highlight = Tile.VALID;
			}
			else if (level == 1 && board.hasFreeTile(cell))
				highlight = Tile.SELECTED;
			else if (level == 2 && board.hasFreeTile(cell))
				highlight = Tile.HINTED;
			// Outside the centre a highlight is kept only on tiles that report empty, so owned
			// tiles in range show NONE.
			cell.getValue().setHighlight(level == 0 || cell.getValue().isEmpty() ? highlight : Tile.NONE);
			}
		}
		SoundPlayer.playChime(true, 0);
	}

	public void start() {
		startPhase(true);
	}

	public void handleTap(float x, float y) {
		Vector3 cam = view.screenToWorld(x, y);
		Cell<Tile> cell = board.cellAt(cam.x, cam.y);
		// The tap is dropped unless a human is awaiting input.
		if (awaitingInput)
			handleTouch(cell);
	}

	public void initRound() {
		boolean anyAi = false;
		for (Player unit : units)
			if (unit.isAi()) {
				anyAi = true;
				break;
			}
		// With any AI present unit 0 starts; otherwise the start is random, one past the drawn
		// index.
		index = anyAi ? -1 : Geometry.random.nextInt(units.size());
		moveCount = 0;
		roundCount = 0;
		actionDelay = 0;
		attackDelay = 0;
		awaitingInput = false;
		ended = false;

		if (!units.isEmpty())
			advanceTurn();
		view.fadeIn(Assets.dimScale);
	}

	public void update (float delta) {
		// actionDelay leads to resolveTurn, which sets attackDelay, and that leads to
		// resolveCounter with the AI's chosen cells.
		if (actionDelay > 0) {
			actionDelay -= delta;
			if (actionDelay <= 0) {
				actionDelay = 0;
				resolveTurn();
			}
		} else if (attackDelay > 0) {
			attackDelay -= delta;
			if (attackDelay <= 0) {
				attackDelay = 0;
				resolveCounter(currentUnit.getAi().getBestCell(),
						currentUnit.getAi().getBestTarget());
			}
		}
		boolean animating = false;
		// A tile whose update returns true holds back the next turn.
		for (Cell<Tile> cell : board.getAllCells())
			if (!board.isEmpty(cell) && cell.getValue().update(delta))
				animating = true;

		if (moved && !animating && !ended) {
			advanceTurn();
		}
		else if (ended) {
			// phaseTimer triggers the fade-out when it goes negative, and then phaseLimit, the
			// fade length, runs down to the listener call.
			if (phaseTimer >= 0) {
				phaseTimer -= delta;
				if (phaseTimer < 0)
					view.fadeOut(phaseLimit);
			} else {
				phaseLimit -= delta;
				if (phaseLimit <= 0) {
					if (retreating)
						listener.showContinue();
					else
						listener.showLevelEnd();
				}
			}
		}

		SoundPlayer.update(delta);
	}
}
