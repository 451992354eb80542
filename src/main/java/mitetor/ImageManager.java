package mitetor;

/**
 * Holds the images the sector map draws: the own ship's profile, shown on the own sector.
 */
public class ImageManager
{
	public final GameActivity Parent;

	public final ScaledImage MyShip = new ScaledImage();
	/** Integer.MIN_VALUE means nothing is loaded. */
	private int _myShipClass = Integer.MIN_VALUE;

	public ImageManager(final GameActivity parent)
	{
		Parent = parent;
	}

	/** Decodes the profile only when the class differs from the one already loaded. */
	public final void loadMyShip(final byte shipClass)
	{
		if (shipClass != _myShipClass)
		{
			_myShipClass = shipClass;
			MyShip.init(Parent.getResources(), Media.getShipProfileId(shipClass), 128);
		}
	}

	public final void recycle()
	{
		_myShipClass = Integer.MIN_VALUE;
		MyShip.recycle();
	}
}
