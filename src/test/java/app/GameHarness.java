package app;

import app.overlay.StageRenderer;
import app.screen.StartScreen;
import app.viewport.FitViewport;
import game.Board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the game as its main class does, in its window (under Xvfb in CI), with its preferences
 * in a new folder, and drives it through its input processor. Each test class runs in a JVM of its own.
 */
public final class GameHarness {
	public static StartScreen game;
	public static String preferencesDir;
	public static Thread loop;

	public static synchronized StartScreen start() throws Exception {
		if (game == null) {
			// The game keeps its preferences under the user's home, here a new folder.
			System.setProperty("user.home", Files.createTempDirectory("home").toString());
			preferencesDir = System.getProperty("user.home") + "/.prefs/";
			loop = new Thread(() -> DesktopLauncher.main(new String[0]));
			loop.setDaemon(true);
			loop.start();
			waitUntil(() -> {
				try {
					return ((StartScreen) Gdx.app.getApplicationListener()).getScreen() != null;
				} catch (NullPointerException windowNotYetMade) {
					return false;
				}
			});
			game = (StartScreen) Gdx.app.getApplicationListener();
		}
		return game;
	}

	public static <T> T call(Callable<T> task) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(task.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		return result.get(10, TimeUnit.SECONDS);
	}

	public static void run(Runnable task) throws Exception {
		call(() -> {
			task.run();
			return null;
		});
	}

	public static void waitUntil(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** Waits until the game shows a screen of the given type, and returns it. */
	public static <T extends Screen> T await(Class<T> type) throws Exception {
		waitUntil(() -> type.isInstance(game.getScreen()));
		// Past the fade from black, whose overlay takes the taps until it is gone.
		Thread.sleep(400);
		return type.cast(game.getScreen());
	}

	/** A tap at a window position, y from the top. */
	public static void tap(float x, float y) throws Exception {
		run(() -> {
			InputProcessor input = Gdx.input.getInputProcessor();
			input.touchDown((int) x, (int) y, 0, 0);
			input.touchUp((int) x, (int) y, 0, 0);
		});
	}

	/** A tap on the centre of an actor of the current stage. */
	public static void tap(Actor actor) throws Exception {
		Vector2 centre = call(() -> actor.getStage().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
		tap(centre.x, centre.y);
	}

	/** The window position, y from the top, where a renderer draws the cell (q, r) of its board. */
	public static Vector2 screenOf(StageRenderer renderer, Board board, int q, int r) throws Exception {
		FitViewport viewport = field(renderer, "viewport");
		return call(() -> {
			float[] xy = new float[2];
			board.computeCellPosition(board.getAllCells().stream().filter(c -> c.q() == q && c.r() == r).findFirst().get(), xy);
			Vector3 screen = viewport.getCamera().project(new Vector3(xy[0], xy[1], 0), viewport.getScreenX(),
					viewport.getScreenY(), viewport.getScreenWidth(), viewport.getScreenHeight());
			return new Vector2(screen.x, Gdx.graphics.getHeight() - screen.y);
		});
	}

	public static void key(int keycode) throws Exception {
		run(() -> Gdx.input.getInputProcessor().keyDown(keycode));
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
