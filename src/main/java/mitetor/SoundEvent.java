package mitetor;

/** One queued sound effect: a raw resource id and its playback rate. */
public final class SoundEvent
{
	public final int ResID;
	public final float Rate;

	public SoundEvent(int resId, float rate)
	{
		ResID = resId;
		Rate = rate;
	}
}
