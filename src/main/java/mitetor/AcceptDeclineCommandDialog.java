package mitetor;

import android.view.View;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.Command;
import mitetor.library.ShipEntity;

/**
 * A question with accept and decline buttons. Accept sends its command; decline sends its own
 * command when there is one. Either closes the dialog. It shows itself when built.
 */
public class AcceptDeclineCommandDialog extends GameDialog
{
	private final Command _accept;
	private final Command _decline;
	
	public AcceptDeclineCommandDialog(final GameActivity parent,final String prompt,final Command accept,final Command decline)
	{
		this(parent,R.id.acceptdeclinedialog,prompt,accept,decline);
	}
	
	/** For dialogs with their own root that holds the same prompt and buttons. */
	protected AcceptDeclineCommandDialog(final GameActivity parent,final int rootId,final String prompt,final Command accept,final Command decline)
	{
		super(parent,rootId);
		_accept=accept;
		_decline=decline;
		setTextView((TextView)Layout.findViewById(R.id.prompt),prompt);
		// The root is shared by every instance, so each one sets the listeners anew.
		Layout.findViewById(R.id.button_accept).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				Sound.on();
				Game.Network.send(_accept);
				hide();
			}
		});
		Layout.findViewById(R.id.button_decline).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				Sound.off();
				if(_decline!=null)
					Game.Network.send(_decline);
				hide();
			}
		});
		show();
	}
	
	@Override
	public final void show()
	{
		super.show();
		Parent.Dialogs.LastAcceptDecline=this;
	}
	
	@Override
	public final void hide()
	{
		super.hide();
		if(Parent.Dialogs.LastAcceptDecline==this)
			Parent.Dialogs.LastAcceptDecline=null;
	}
	
	@Override
	public void update(final ClientPlayer myPlayer,final ShipEntity myShip,final ClientSector mySector) {}
}
