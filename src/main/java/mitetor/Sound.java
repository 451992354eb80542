/*
 * Keeps game and UI sound effects and background music in one static manager. Named effect methods
 * such as tic, shipAttack and npcDie pick a raw resource and a playback rate and queue them
 * through playSound, and a later playSounds call with a Context drains that queue. Draining loads
 * each sample into a shared SoundPool on first use and drops repeats of one resource within 300
 * ms. Effect and music levels run from 0 to 3 and each maps to its own gain table. Music uses a
 * single MediaPlayer tracked by the resource id it is playing, and recycleSounds tears down the
 * pool together with all the maps and the queue.
 */
package mitetor;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Vector;

import mitetor.client.R;
import mitetor.library.RNG;

public final class Sound
{
	/**
	 * While true, playSounds throws away queued events without playing them, so nothing sounds
	 * until other code clears this flag.
	 */
	public static boolean		PAUSE			= true;

	// Sound mode switch (0 = OFF, 1 = low, 2 = NORMAL, 3 = high)
	private static byte			SOUND_VOLUME	= 3;
	// Music mode switch (0 = OFF, 1 = low, 2 = NORMAL, 3 = high)
	private static byte			MUSIC_VOLUME	= 3;

	/**
	 * Last play time in milliseconds for each resource id, which feeds the 300 ms repeat filter in
	 * playSounds; recycleSounds clears it.
	 */
	private static final SparseArray<Long> _lastPlayTimeSA = new SparseArray<Long>();
	/**
	 * Maps a raw resource id to the sample id that SoundPool.load returned. It must be cleared
	 * whenever the pool is released, because those sample ids are only valid in the pool that made
	 * them.
	 */
	private static final SparseIntArray _soundMapSA = new SparseIntArray(); 
	/**
	 * FIFO queue of pending effects, filled by playSound and emptied from the front by playSounds.
	 */
	private static final Vector<SoundEvent> _soundEvents = new Vector<SoundEvent>();

	private static SoundPool _soundPool;
	private static MediaPlayer _musicPlayer;
	/**
	 * Integer.MIN_VALUE marks that no track is playing; playMusic compares against it to avoid
	 * restarting the same track.
	 */
	private static int _playingMusic = Integer.MIN_VALUE;

	public static final byte getSOUND()
	{
		return SOUND_VOLUME;
	}

	public static final byte getMUSIC()
	{
		return MUSIC_VOLUME;
	}

	/**
	 * Clamps the level to 0..3 (for example -5 becomes 0 and 9 becomes 3) and applies the new gain
	 * at once to any running player.
	 */
	public static final void setMUSIC(byte newVolume)
	{
		if (newVolume <= 0)
		{
			newVolume = 0;
		}
		else if (newVolume > 3)
		{
			newVolume = 3;
		}
		try
		{	
			MUSIC_VOLUME = newVolume;
			if(_musicPlayer != null)
			{
				_musicPlayer.setVolume(getMusicVolume(), getMusicVolume());
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Clamps to 0..3 like setMUSIC but only stores the value; it takes effect at the next
	 * loadSound, where 0 makes loadSound tear down the whole pool.
	 */
	public static final void setSOUND(byte newVolume)
	{
		if (newVolume <= 0)
		{
			newVolume = 0;
		}
		else if (newVolume > 3)
		{
			newVolume = 3;			
		}
		SOUND_VOLUME = newVolume;
	}

	/***************************************************************************
	 * LOAD/UNLOAD
	 **************************************************************************/
	public static final void loadUI(Context game)
	{
		// Preloads the interface samples so their first play needs no load; each call does nothing
		// when effects are off or the context is null.
		loadSound(game, R.raw.tic);
		loadSound(game, R.raw.beep);
		loadSound(game, R.raw.info);
		loadSound(game, R.raw.on);
		loadSound(game, R.raw.off);
		loadSound(game, R.raw.alert);
		loadSound(game, R.raw.chat);
		loadSound(game, R.raw.credits);
		loadSound(game, R.raw.heteroclite_die);
	}

	public static final void loadGame(Context game)
	{
		loadSound(game, R.raw.explosion);
		loadSound(game, R.raw.fighter_attack);
		loadSound(game, R.raw.heteroclite_attack);
		loadSound(game, R.raw.heteroclite_warp);
		loadSound(game, R.raw.heteroclite_hit);
		// heteroclite_die is also in loadUI; loadSound skips ids already in the map, so listing it
		// twice loads it once.
		loadSound(game, R.raw.heteroclite_die);
		loadSound(game, R.raw.ship_warp);
		loadSound(game, R.raw.ship_attack);
		loadSound(game, R.raw.ship_die);
		loadSound(game, R.raw.ship_harvest);
		loadSound(game, R.raw.blaster_a);
		loadSound(game, R.raw.blaster_b);
		loadSound(game, R.raw.ship_warp_chop);
	}

	/**
	 * Frees the SoundPool and forgets every loaded sample, timestamp and pending event; the next
	 * loadSound builds a fresh pool.
	 */
	public static final void recycleSounds()
	{
		try
		{
			if (_soundPool != null)
			{
				// The pool is set to null after release so loadSound creates a new one instead of
				// using the freed one.
				_soundPool.release();
				_soundPool = null;
			}
			if (_lastPlayTimeSA.size() > 0)
			{
				_lastPlayTimeSA.clear();
			}
			if(_soundMapSA.size() > 0)
			{
				_soundMapSA.clear();
			}
			if(!_soundEvents.isEmpty())
			{
				_soundEvents.clear();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static final void playSounds(final Context c)
	{
		try
		{
			// Clearing here keeps effects raised while paused from all playing at once after
			// unpausing.
			if(PAUSE)
			{
				_soundEvents.clear();
			}
			
			while(!_soundEvents.isEmpty())
			{
				// Removing from the front plays events in the order they were queued.
				final SoundEvent s = _soundEvents.remove(0);
				// A null result means this resource has not played since the last recycle, so it
				// passes the time check.
				Long lastPlayTime = _lastPlayTimeSA.get(s.ResID);
				
				// Skip a sound that was played within the last 300 ms
				if(lastPlayTime == null || lastPlayTime < (System.currentTimeMillis() - 300))
				{
					// A false result means effects are off, the context is null or loading failed;
					// loadSound has then called recycleSounds, which empties the queue and ends
					// this loop.
					if(loadSound(c, s.ResID))
					{
						// The timestamp is stored before playing, so a second event for the same
						// resource within 300 ms is skipped.
						_lastPlayTimeSA.put(s.ResID, System.currentTimeMillis());
		
						final float volume = getSoundVolume();
						if(volume > 0.0f)
						{
							// Priority 1, loop 0 (play once) and the event's rate; SoundPool takes
							// rates from 0.5 to 2.0, with 1.0 as normal speed.
							_soundPool.play(_soundMapSA.get(s.ResID), volume, volume, 1, 0, s.Rate);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Makes sure the pool exists and the resource has been sent to it for loading. It returns true
	 * when both hold and otherwise frees everything through recycleSounds and returns false.
	 */
	private static final boolean loadSound(final Context ctx, final int resid)
	{
		if(ctx != null && SOUND_VOLUME > 0)
		{
			try
			{
				if(_soundPool == null)
				{
					// At most 4 streams play at once, on the music audio stream.
					_soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
				}
				
				// A negative index means the resource is not yet in this pool; this check keeps a
				// sample from being loaded twice.
				if(_soundMapSA.indexOfKey(resid) < 0)
				{
					_soundMapSA.put(resid, _soundPool.load(ctx, resid, 1));
				}
				return true;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		// Reached for a null context, for effects switched off, or after an exception.
		recycleSounds();
		return false;
	}

	/**
	 * Only queues the event; nothing is heard until playSounds runs with a context.
	 */
	private static final void playSound(final int resId, final float playbackRate)
	{
		_soundEvents.add(new SoundEvent(resId, playbackRate));
	}
	
	/***************************************************************************
	 * PLAY MUSIC
	 **************************************************************************/

	public static final void playMusic(final Context context)
	{
		// sanctorum is the only track this class passes to the private overload.
		playMusic(context, R.raw.sanctorum);
	}
	
	public static final void stopMusic()
	{
		try
		{
			// The id is reset first so the next playMusic call always builds a new player.
			_playingMusic = Integer.MIN_VALUE;
			if(_musicPlayer != null)
			{
				_musicPlayer.release();
			}
			_musicPlayer = null;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	private static void playMusic(final Context context, final int resId)
	{
		try
		{
			// Music plays only when both music and effects are above 0; with either at 0 any
			// running track is stopped.
			if (context != null && MUSIC_VOLUME > 0 && SOUND_VOLUME > 0)
			{
				// If this track is already playing, the call does nothing, so calling it again and
				// again does not restart the music.
				if(_playingMusic != resId)
				{
					stopMusic();
					_playingMusic = resId;
					// MediaPlayer.create returns a prepared player, so start can follow directly.
					_musicPlayer = MediaPlayer.create(context, resId);
					_musicPlayer.setVolume(getMusicVolume(), getMusicVolume());
					_musicPlayer.start();
				}
			}
			else
			{
				stopMusic();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Music gains are 0, 0.2, 0.4 and 0.8 for levels 0 to 3; any other value falls through to the
	 * level-2 gain of 0.4.
	 */
	private static float getMusicVolume()
	{
		float volume;
		switch(MUSIC_VOLUME)
		{
			case 0:
				volume = 0.0f;
				break;
			case 1:
				volume = 0.2f;
				break;
			case 3:
				volume = 0.8f;
				break;
			case 2:
			default:
				volume = 0.4f;
				break;
				
		}
		
		return volume;
	}
	
	/***************************************************************************
	 * PLAY SFX
	 **************************************************************************/
	private static float getSoundVolume()
	{
		float volume;
		switch(SOUND_VOLUME)
		{
			case 0:
				volume = 0.0f;
				break;
			case 1:
				volume = 0.25f;
				break;
			case 3:
				volume = 1.0f;
				break;
			case 2:
			default:
				volume = 0.5f;
				break;
		}
		
		return volume;
	}

	/***************************************************************************
	 * USER INTERFACE
	 **************************************************************************/
	public static final void tic()
	{
		playSound(R.raw.tic, 1f);
	}

	public static final void whalesong()
	{
		// Reuses the heteroclite_die sample at rate 0.8.
		playSound(R.raw.heteroclite_die, 0.8f);
	}

	public static final void alert()
	{
		playSound(R.raw.alert, 1.0f);
	}

	public static final void beep()
	{
		playSound(R.raw.beep, 1.0f);
	}

	public static final void info()
	{
		playSound(R.raw.info, 1.0f);
	}

	public static final void on()
	{
		playSound(R.raw.on, 1.0f);
	}

	public static final void off()
	{
		playSound(R.raw.off, 1.0f);
	}

	/***************************************************************************
	 * Player Ship Functions
	 **************************************************************************/

	// -- JUMP --
	public static final void shipJump(final byte shipClass, final boolean hasEngine)
	{
		// Higher classes play slower: class 0 gives 1.3, class 7 gives 1.3 - 0.2996 ≈ 1.0.
		playSound(hasEngine ? R.raw.ship_warp_chop : R.raw.ship_warp, 1.3f - (shipClass * 0.0428f));
	}

	// -- ATTACK --
	public static final void shipAttack(final byte shipClass)
	{
		// Classes 0-9 pitch ship_attack down from 1.5 (class 0) to 0.7 (classes 8 and 9). Classes
		// 10-14 use blasters and 15-18 fighters. Class 5 and unknown classes play at 1.0.
		final float pitchScale = 0.5f;

		switch (shipClass)
		{
			case 0:
				playSound(R.raw.ship_attack, pitchScale * 3.0f);
				break;
			case 1:
				playSound(R.raw.ship_attack, pitchScale * 2.8f);
				break;
			case 2:
				playSound(R.raw.ship_attack, pitchScale * 2.6f);
				break;
			case 3:
				playSound(R.raw.ship_attack, pitchScale * 2.4f);
				break;
			case 4:
				playSound(R.raw.ship_attack, pitchScale * 2.2f);
				break;
			case 6:
				playSound(R.raw.ship_attack, pitchScale * 1.8f);
				break;
			case 7:
				playSound(R.raw.ship_attack, pitchScale * 1.6f);
				break;
			case 8:
			case 9:
				playSound(R.raw.ship_attack, pitchScale * 1.4f);
				break;
			case 10:
				playSound(R.raw.blaster_b, 1.0f);
				break;
			case 11:
				playSound(R.raw.blaster_a, 1.0f);
				break;
			case 12:
				playSound(R.raw.blaster_b, 0.7f);
				break;
			case 13:
				playSound(R.raw.blaster_a, 0.7f);
				break;
			case 14:
				playSound(R.raw.blaster_b, 0.5f);
				break;
			case 15:
				fighterAttack(0.8f);
				break;
			case 16:
				fighterAttack(0.7f);
				break;
			case 17:
				fighterAttack(0.6f);
				break;
			case 18:
				fighterAttack(0.5f);
				break;
			case 5:
			default:
				playSound(R.raw.ship_attack, 1.0f);
				break;
		}
	}

	public static final void shipDie(final byte shipClass)
	{
		// Without the RNG.dX term, class 0 gives 1.5 and class 7 gives 1.5 - 0.4998 ≈ 1.0.
		playSound(R.raw.ship_die, 1.5f - (0.0714f * shipClass) + (RNG.dX(0.15f)));
	}

	// -- REPAIR --
	public static final void repair()
	{
		// Reuses the harvest sample at 1.5, faster than shipHarvest gives any class from 0 upward.
		playSound(R.raw.ship_harvest, 1.5f);
	}

	public static final void shipHarvest(final byte shipClass)
	{
		// Class 0 gives 1.2; class 7 gives 1.2 - 0.2247 ≈ 0.975.
		playSound(R.raw.ship_harvest, 1.2f - (0.0321f * shipClass));
	}

	/***************************************************************************
	* Enemy Functions
	**************************************************************************/

	public static final void npcJump(final byte npcClass)
	{
		// Classes 0-6 use the heteroclite warp, 10-19 ship_warp and 30-35 ship_warp_chop. Any other
		// class is silent.
		switch (npcClass)
		{
			case 0:
				playSound(R.raw.heteroclite_warp, 1.3f + RNG.dX(0.15f));
				break;
			case 1:
				playSound(R.raw.heteroclite_warp, 0.9f + RNG.dX(0.15f));
				break;
			case 2:
				playSound(R.raw.heteroclite_warp, 0.8f + RNG.dX(0.15f));
				break;
			case 3:
				playSound(R.raw.heteroclite_warp, 0.7f + RNG.dX(0.15f));
				break;
			case 4:
				playSound(R.raw.heteroclite_warp, 0.6f + RNG.dX(0.15f));
				break;
			case 5:
			case 6:
				playSound(R.raw.heteroclite_warp, 0.5f + RNG.dX(0.15f));
				break;
			case 10:
				playSound(R.raw.ship_warp, 1.3f);
				break;
			case 11:
				playSound(R.raw.ship_warp, 1.2f);
				break;
			case 12:
				playSound(R.raw.ship_warp, 1.1f);
				break;
			case 13:
				playSound(R.raw.ship_warp, 1.0f);
				break;
			case 14:
				playSound(R.raw.ship_warp, 0.9f);
				break;
			case 15:
				playSound(R.raw.ship_warp, 0.8f);
				break;
			case 16:
				playSound(R.raw.ship_warp, 0.7f);
				break;
			case 17:
				playSound(R.raw.ship_warp, 0.6f);
				break;
			case 18:
			case 19:
				playSound(R.raw.ship_warp, 0.5f);
				break;
			case 30:
				playSound(R.raw.ship_warp_chop, 1.2f);
				break;
			case 31:
				playSound(R.raw.ship_warp_chop, 1.1f);
				break;
			case 32:
				playSound(R.raw.ship_warp_chop, 1.0f);
				break;
			case 33:
				playSound(R.raw.ship_warp_chop, 0.9f);
				break;
			case 34:
			case 35:
				playSound(R.raw.ship_warp_chop, 0.8f);
				break;
			default:
				break;
		}
	}

	public static final void npcAttack(final byte npcClass)
	{
		// Classes 10-19 reuse the shipAttack sounds through a fixed class mapping, and 30-35 reuse
		// fighterAttack. Unlisted classes are silent.
		switch (npcClass)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				// All seven classes share one sample and a base of 0.6 plus an RNG.dX(0.65f) term.
				playSound(R.raw.heteroclite_attack, 0.6f + (RNG.dX(0.65f)));
				break;
			case 10:
				// Classes 10 to 13 map to ship classes 0 to 3, giving rates 1.5, 1.4, 1.3 and 1.2.
				// Class 14 maps to 7 (0.8), 15 to 8 (0.7), and 16 to 19 map to blaster cases.
				shipAttack((byte)(0));
				break;
			case 11:
				shipAttack((byte)(1));
				break;
			case 12:
				shipAttack((byte)(2));
				break;
			case 13:
				shipAttack((byte)(3));
				break;
			case 14:
				shipAttack((byte)(7));
				break;
			case 15:
				shipAttack((byte)(8));
				break;
			case 16:
				shipAttack((byte)(10));
				break;
			case 17:
				shipAttack((byte)(11));
				break;
			case 18:
				shipAttack((byte)(12));
				break;
			case 19:
				shipAttack((byte)(14));
				break;
			case 30:
				fighterAttack(1.1f);
				break;
			case 31:
				fighterAttack(1.0f);
				break;
			case 32:
				fighterAttack(0.9f);
				break;
			case 33:
				fighterAttack(0.8f);
				break;
			case 34:
				fighterAttack(0.7f);
				break;
			case 35:
				fighterAttack(0.6f);
				break;
			default:
				break;
		}
	}

	public static final void npcDie(final byte npcClass)
	{
		// Classes 10-19 and 30-35 reuse shipDie through a fixed class mapping, so paired ids (for
		// example 12 and 30) sound alike.
		switch (npcClass)
		{
			case 0:
				playSound(R.raw.heteroclite_die, 1.3f + RNG.dX(0.15f));
				break;
			case 1:
				playSound(R.raw.heteroclite_die, 0.9f + RNG.dX(0.15f));
				break;
			case 2:
				playSound(R.raw.heteroclite_die, 0.8f + RNG.dX(0.15f));
				break;
			case 3:
				playSound(R.raw.heteroclite_die, 0.7f + RNG.dX(0.15f));
				break;
			case 4:
				playSound(R.raw.heteroclite_die, 0.6f + RNG.dX(0.15f));
				break;
			case 5:
			case 6:
				playSound(R.raw.heteroclite_die, 0.5f + RNG.dX(0.15f));
				break;
			case 10:
				// For example class 10 maps to ship class 0 for a base of 1.5, and class 19 maps
				// to 14 for 1.5 - 0.9996 ≈ 0.5.
				shipDie((byte)(0));
				break;
			case 11:
				shipDie((byte)(1));
				break;
			case 12:
			case 30:
				shipDie((byte)(2));
				break;
			case 13:
			case 31:
				shipDie((byte)(3));
				break;
			case 14:
				shipDie((byte)(7));
				break;
			case 15:
			case 32:
				shipDie((byte)(8));
				break;
			case 16:
			case 33:
				shipDie((byte)(10));
				break;
			case 17:
				shipDie((byte)(11));
				break;
			case 18:
			case 34:
				shipDie((byte)(12));
				break;
			case 19:
			case 35:
				shipDie((byte)(14));
				break;
			default:
				break;
		}
	}

	// -- HIT --
	public static final void npcHit(final byte npcClass)
	{
		// Only classes 0 to 6 make a sound: base 1.3 for class 0, then 0.9 down to 0.5, each plus
		// an RNG.dX(0.15f) term.
		switch (npcClass)
		{
			case 0:
				playSound(R.raw.heteroclite_hit, 1.3f + RNG.dX(0.15f));
				break;
			case 1:
				playSound(R.raw.heteroclite_hit, 0.9f + RNG.dX(0.15f));
				break;
			case 2:
				playSound(R.raw.heteroclite_hit, 0.8f + RNG.dX(0.15f));
				break;
			case 3:
				playSound(R.raw.heteroclite_hit, 0.7f + RNG.dX(0.15f));
				break;
			case 4:
				playSound(R.raw.heteroclite_hit, 0.6f + RNG.dX(0.15f));
				break;
			case 5:
			case 6:
				playSound(R.raw.heteroclite_hit, 0.5f + RNG.dX(0.15f));
				break;
			default:
				break;
		}
	}

	public static final void explosion()
	{
		// Base rate 0.65 plus an RNG.dX(0.75f) term.
		playSound(R.raw.explosion, (0.65f + RNG.dX(0.75f)));
	}
	
	/***************************************************************************
	 * Equipment Functions
	 **************************************************************************/
	public static final void fighterAttack(final float pitch)
	{
		// Shared by shipAttack and npcAttack, which pass the base pitch per class.
		playSound(R.raw.fighter_attack, pitch + (RNG.dX(0.2f)));
	}

	public static final void defensePlatformAttack()
	{
		// Same sample and rate as shipAttack gives classes 8 and 9 (0.5 × 1.4 = 0.7).
		playSound(R.raw.ship_attack, 0.7f);
	}

	public static final void earthJump()
	{
		// Rate 0.5 is lower than any ship_warp_chop rate in npcJump, where the lowest is 0.8.
		playSound(R.raw.ship_warp_chop, 0.5f);
	}

	/***************************************************************************
	 * Other
	 **************************************************************************/
	public static final void credits()
	{
		playSound(R.raw.credits, 1.0f);
	}

	public static final void chat(final float rate)
	{
		// The caller's rate is queued as given.
		playSound(R.raw.chat, rate);
	}

}
