/*
 * Plays the game's sounds through one gate: nothing plays while UserSettings reports sound off,
 * and at most one sound starts between calls to update. A positive delay queues the sound instead.
 * update, meant to be called each frame with the elapsed seconds, first reopens the gate, then
 * counts queued sounds down and sends each due one back through play with no delay.
 */
package assets;

import com.badlogic.gdx.audio.Sound;

import java.util.Iterator;

import storage.UserSettings;

import com.badlogic.gdx.utils.Array;

/**
 * Wraps sound playing and queueing functionality.
 */
public class SoundPlayer
{
	private static boolean playedThisUpdate;
	/**
	 * Unordered Array, so removals may reorder the queue; it starts with room for 5 entries.
	 */
	private static Array<QueuedSound> queue = new Array<>(false, 5);
	
	private static void play(Sound sound, float pitch, float oneShotDelay)
	{
		if (UserSettings.isSoundOn())
		{
			// The sound setting is checked both when a sound is queued and again when the delayed
			// sound comes due.
			if (oneShotDelay > 0)
				queue.add(new QueuedSound(sound, pitch, oneShotDelay));
			else if (!playedThisUpdate)
			{
				sound.play(1, pitch, 0);
				playedThisUpdate = true;
			}
		}
	}
	
	public static void playClick(float oneShotDelay)
	{
		play(Assets.clickSound, Assets.clickPitchBase, oneShotDelay);
	}
	
	public static void playTap(float oneShotDelay)
	{
		play(Assets.clickSound, Assets.clickPitch, oneShotDelay);
	}
	
	public static void playPop(boolean higher, float oneShotDelay)
	{
		play(Assets.popSound, higher? Assets.popPitchHigh : Assets.popPitchLow, oneShotDelay);
	}
	
	public static void playSwoosh(boolean higher, float oneShotDelay)
	{
		play(Assets.popSound, higher? Assets.swooshPitchHigh : Assets.swooshPitchLow, oneShotDelay);
	}
	
	public static void playChime(boolean higher, float oneShotDelay)
	{
		play(Assets.clickSound, higher? Assets.clickPitchHigh : Assets.clickPitchLow, oneShotDelay);
	}
	
	/**
	 * Updates the time left on queued sounds.
	 * 
	 * @param deltaTime The time difference since the previous call in seconds
	 */
	public static void update(float deltaTime)
	{
		playedThisUpdate = false;
		if (queue.size > 0)
		{
			Iterator<QueuedSound> iter = queue.iterator();
			QueuedSound current;
			while (iter.hasNext())
			{
				current = iter.next();
				if (current.tick(deltaTime))
				{
					iter.remove();
					// Sounds falling due in the same update all pass through play, but only the
					// first is heard; the rest are removed from the queue without playing.
					play(current.getSound(), current.getPitch(), 0);
				}
			}
		}
	}
	
	private static class QueuedSound
	{
		private Sound sound;
		private float pitch, remaining;
		
		public QueuedSound(Sound sound, float pitch, float delay)
		{
			this.sound = sound;
			this.pitch = pitch;
			this.remaining = delay;
		}
		
		public float getPitch()
		{
			return pitch;
		}
		
		public Sound getSound()
		{
			return sound;
		}
		
		public boolean tick(float delta)
		{
			return (remaining -= delta) <= 0;
		}
	}
}
