package mitetor;

import mitetor.library.UpdateSector;

/** One map sector. Built once per position by Game and reset in place by clear(). */
public final class ClientSector
{
	public final byte Universe, X, Y;
	/** 1 engagement soon, 2 engagement. */
	public byte Status;
	public int StatusTimeMS;
	/** Bit d set: the jump toward direction d is open. All open until the server says otherwise. */
	public byte Links = -1;

	public ClientSector(byte universe, byte x, byte y)
	{
		Universe = universe;
		X = x;
		Y = y;
	}

	public final void clear()
	{
		Status = 0;
		StatusTimeMS = 0;
		Links = -1;
	}

	public final void update(UpdateSector command)
	{
		Status = command.Status;
		StatusTimeMS = command.StatusTimeMS;
		Links = command.Links;
	}

	/** The direction from this sector to a neighbour, as Game.getSectorInDirection, or -128. */
	public final byte getDirection(ClientSector to)
	{
		for (byte d = 0; d < 8; d++)
		{
			if (Game.getSectorInDirection(this, d) == to) return d;
		}
		return -128;
	}

	/** True when the two are neighbours and the links toward each other are both open. */
	public final boolean isConnected(ClientSector to)
	{
		final byte d = getDirection(to);
		return d != -128 && (Links & (1 << d)) != 0 && (to.Links & (1 << ((d + 4) % 8))) != 0;
	}

	public final void toString(StringBuilder sb)
	{
		sb.append("Sector ").append(X).append(',').append(Y);
		if (Universe == 1) sb.append(" (Red)");
	}

	@Override
	public final String toString()
	{
		final StringBuilder sb = new StringBuilder(20);
		toString(sb);
		return sb.toString();
	}
}
