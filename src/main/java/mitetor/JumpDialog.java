package mitetor;

import android.view.View;
import android.widget.Button;

import mitetor.client.R;
import mitetor.library.Direction;
import mitetor.library.RequestMove;
import mitetor.library.ShipEntity;

/**
 * Manual jump: one button per direction, laid out around the ship's sector as on the map.
 */
public class JumpDialog extends GameDialog
{
	/** Indexed by direction, 0 (x-1, y-1) clockwise through 7 (x-1, y). */
	private static final int[] BUTTONS={R.id.button_jump0,R.id.button_jump1,R.id.button_jump2,R.id.button_jump3,
		R.id.button_jump4,R.id.button_jump5,R.id.button_jump6,R.id.button_jump7};
	
	public JumpDialog(final GameActivity parent)
	{
		super(parent,R.id.jumpdialog);
		
		for(byte d=0;d<BUTTONS.length;d++)
		{
			final byte direction=d;
			final Button button=(Button)Layout.findViewById(BUTTONS[d]);
			button.setText(Direction.getName(direction));
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					jump(direction);
				}
			});
		}
		
		Layout.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.off();
				hide();
			}
		});
	}
	
	/** A move goes out only when the drive is ready and the jump is open; off the map is closed. */
	private final void jump(byte direction)
	{
		final ClientSector target=Game.getSectorInDirection(Game.MySector,direction);
		if(Game.MoveCooldownMS<=0&&target!=null&&Game.MySector.isConnected(target))
		{
			Sound.beep();
			Game.Network.send(new RequestMove(direction));
			hide();
		}
		else
			Sound.alert();
	}
	
	@Override
	public final void update(ClientPlayer myPlayer,ShipEntity myShip,ClientSector mySector)
	{
	}
}
