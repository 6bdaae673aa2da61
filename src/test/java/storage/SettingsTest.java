/*
 * Tests the stored user settings, level progress and the delayed sound queue inside the running
 * game, passing each test body through run. The UserSettings preferences are cleared wherever a
 * test needs their defaults.
 */
package storage;

import static app.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import assets.Assets;
import assets.SoundPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.audio.mock.MockSound;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

class SettingsTest {

	@BeforeAll
	static void startGame() throws Exception {
		start();
	}

	@Test
	void theFirstLoadPicksATokenInRangeAndLaterLoadsKeepIt() throws Exception {
		run(() -> {
			// Repeated 100 times, so that many first loads are checked. Each load after clearing
			// must pick a colour and symbol within the asset arrays, and an immediate reload must
			// keep both.
			for (int i = 0; i < 100; i++) {
				Gdx.app.getPreferences("UserSettings").clear();
				UserSettings.load();
				int color = UserSettings.getTokenColor(), symbol = UserSettings.getTokenSymbol();
				assertTrue(color >= 0 && color < Assets.playerColors.length);
				assertTrue(symbol >= 0 && symbol < Assets.symbolDrawables.length);
				UserSettings.load();
				assertEquals(color, UserSettings.getTokenColor());
				assertEquals(symbol, UserSettings.getTokenSymbol());
			}
		});
	}

	@Test
	void toggleSoundTurnsItOffThenOn() throws Exception {
		run(() -> {
			Gdx.app.getPreferences("UserSettings").clear();
			// With the preferences cleared, sound defaults to on.
			assertTrue(UserSettings.isSoundOn());
			UserSettings.toggleSound();
			assertFalse(UserSettings.isSoundOn());
			UserSettings.toggleSound();
			assertTrue(UserSettings.isSoundOn());
		});
	}

	@Test
	void progressCountsOnlyTheFlagsSetInItsOwnPack() throws Exception {
		run(() -> {
			// Flags are counted per pack id: "ab" is a separate pack whose flag does not add to
			// "a", a flag set to false is not counted, and a flag never set reads false.
			GameProgress.setFlag("a", "00", true);
			GameProgress.setFlag("a", "01", false);
			GameProgress.setFlag("ab", "00", true);
			assertTrue(GameProgress.isFlagSet("a", "00"));
			assertFalse(GameProgress.isFlagSet("a", "01"));
			assertFalse(GameProgress.isFlagSet("a", "02"));
			assertEquals(1, GameProgress.countCompleted("a"));
			assertEquals(1, GameProgress.countCompleted("ab"));
		});
	}

	@Test
	void aQueuedSoundPlaysAfterItsDelayAndNothingPlaysWithSoundOff() throws Exception {
		List<Float> played = new ArrayList<>();
		run(() -> {
			// The mock click sound records the pitch of each play, so the test can see when a
			// click goes out and at what pitch.
			Assets.clickSound = new MockSound() {
				@Override
				public long play(float volume, float pitch, float pan) {
					played.add(pitch);
					return 0;
				}
			};
			Gdx.app.getPreferences("UserSettings").clear();
			// A click queued with a 0.1 s delay stays silent after 0.05 s and plays once the total
			// reaches 0.11 s, at the base click pitch.
			SoundPlayer.update(0);
			SoundPlayer.playClick(0.1f);
			SoundPlayer.update(0.05f);
			assertEquals(0, played.size());
			SoundPlayer.update(0.06f);
			assertEquals(List.of(Assets.clickPitchBase), played);

			// With sound off, a tap and a chime queued after update(0) bring no further play to
			// the click mock even after 0.2 s, so the count stays at the single earlier click.
			UserSettings.toggleSound();
			SoundPlayer.update(0);
			SoundPlayer.playTap(0);
			SoundPlayer.playChime(true, 0.1f);
			SoundPlayer.update(0.2f);
			assertEquals(1, played.size());
		});
	}
}
