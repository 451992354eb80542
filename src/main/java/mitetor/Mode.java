package mitetor;

/**
 * The global mode (1 main menu, 2 game, 3 shut down), owned by one registered activity at a time.
 * Calls come from the UI thread and from the game thread, so every method is synchronized.
 */
public final class Mode
{
	private static int _mode = 3;
	private static int _ident;
	private static boolean _registered;

	/**
	 * Mode 1 always registers the caller, so a resumed activity starts again. Mode 2 needs the
	 * registered activity. Mode 3 is accepted once, by the registered activity, so teardown runs
	 * once.
	 */
	public static synchronized final boolean setMode(int mode, int ident)
	{
		switch (mode)
		{
			case 1:
				_ident = ident;
				_registered = true;
				break;
			case 2:
				if (!_registered || _ident != ident) return false;
				break;
			case 3:
				if (!_registered || _ident != ident || _mode == 3) return false;
				break;
			default:
				return false;
		}
		_mode = mode;
		return true;
	}

	public static synchronized final int getMode()
	{
		return _mode;
	}

	public static synchronized final boolean canProcessEvents(int ident)
	{
		return _registered && _ident == ident;
	}

	/** Only the registered activity can unregister, so a late teardown leaves a newer one alone. */
	public static synchronized final void unregisterActivity(int ident)
	{
		if (_ident == ident) _registered = false;
	}

	public static synchronized final int getLastActivityIdent()
	{
		return _ident;
	}
}
