/*
 * Hosts a garrison window with three tabs, bank, tech and research, each backed by its own
 * sub-panel and selected by its own button. Clicking a button switches the mode, hides the other
 * two panels and highlights the chosen button. The constructor starts on the bank tab. Each
 * refresh looks up the current garrison and updates only the panel for the active mode, closing
 * the whole dialog when there is no garrison.
 */
package mitetor;

import android.view.View;

import mitetor.client.R;
import mitetor.library.GarrisonEntity;
import mitetor.library.ShipEntity;

public class GarrisonDialog extends GameDialog
{
	private static final byte BANK=0;
	private static final byte TECH=1;
	private static final byte RESEARCH=2;
	
	private final GarrisonBankDialog _bankDialog;
	private final View _bankButton;
	private final GarrisonResearchDialog _researchDialog;
	private final View _researchButton;
	private final GarrisonTechDialog _techDialog;
	private final View _techButton;
	
	/**
	 * Holds BANK, TECH or RESEARCH and decides which sub-panel update refreshes.
	 */
	private byte _mode;
	
	public GarrisonDialog(GameActivity activity)
	{
		super(activity,R.id.garrisondialog);
		
		_bankDialog=new GarrisonBankDialog(activity,Layout.findViewById(R.id.banklayout));
		_researchDialog=new GarrisonResearchDialog(activity,Layout.findViewById(R.id.researchlayout));
		_techDialog=new GarrisonTechDialog(activity,Layout.findViewById(R.id.techlayout));
		
		_bankButton=Layout.findViewById(R.id.bankbutton);
		_techButton=Layout.findViewById(R.id.techbutton);
		_researchButton=Layout.findViewById(R.id.researchbutton);
		
		_bankButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setMode(BANK);
				Sound.beep();
			}
		});
		_techButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setMode(TECH);
				Sound.beep();
			}
		});
		_researchButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setMode(RESEARCH);
				Sound.beep();
			}
		});
		
		setMode(BANK);
	}
	
	/**
	 * The chosen panel is not made visible here. That is left to its own update on the next
	 * refresh, as the bank panel's update does.
	 */
	private final void setMode(byte mode)
	{
		_mode=mode;
		
		// Hide the others.
		switch(_mode)
		{
		case RESEARCH:
			_techDialog.hide();
			_bankDialog.hide();
			break;
		case TECH:
			_researchDialog.hide();
			_bankDialog.hide();
			break;
		case BANK:
			_techDialog.hide();
			_researchDialog.hide();
			break;
		}
		
		// Color to show selected and unselected.
		setViewBackground(_bankButton,_mode==BANK?R.drawable.frame_black_up:R.drawable.frame_box);
		setViewBackground(_techButton,_mode==TECH?R.drawable.frame_black_up:R.drawable.frame_box);
		setViewBackground(_researchButton,_mode==RESEARCH?R.drawable.frame_black_up:R.drawable.frame_box);
	}
	
	/** Run continually */
	@Override
	public final void update(ClientPlayer player,ShipEntity ship,ClientSector sector)
	{
		GarrisonEntity garrison=Game.State.getGarrison();
		// Closing on a null garrison means the sub-panels are never updated without one.
		if(garrison!=null)
		{
			switch(_mode)
			{
			// The tech panel gets only the garrison's tech and level, while research also needs
			// the player's ship.
			case TECH: _techDialog.update(garrison.RealTech,garrison.Level); break;
			case RESEARCH: _researchDialog.update(ship,garrison); break;
			case BANK: _bankDialog.update(player,garrison); break;
			}
		}
		else
			hide();
	}
}
