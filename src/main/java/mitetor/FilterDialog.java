/*
 * One dialog with ten buttons serves two settings pages, chosen by the mode passed to show(): chat
 * channel filters, or entity list and event log options. Every click beeps, flips or cycles one
 * GameSettings value (or the profanity filter level) for the current mode, and then sets
 * Game.QueueSave. update() rewrites all button labels from those same values, so a label always
 * reports the setting as it stands. Until show() is called, _mode is 0, which selects the chat
 * page.
 */
package mitetor;

import android.view.View;
import android.widget.Button;

import mitetor.library.ShipEntity;

public class FilterDialog extends GameDialog
{
	/**
	 * These are the values show() accepts. Any other mode makes every click do nothing but beep
	 * and queue a save, and leaves the labels as they were.
	 */
	public static final byte CHAT_FILTER = 0,
		ENTITY_LIST_FILTER = 1;
	
	// members
	private byte _mode;
	
	/**
	 * Each button's meaning depends on _mode, and the click handlers and update() must agree on
	 * that mapping.
	 */
	private final Button _b0, _b1, _b2, _b3, _b4, _b5, _b6, _b7, _b8, _b9;
	
	public FilterDialog(GameActivity parent)
	{
		super(parent, mitetor.client.R.id.filterdialog);
		
		_b0 = (Button)Layout.findViewById(mitetor.client.R.id.button_0);
		_b1 = (Button)Layout.findViewById(mitetor.client.R.id.button_1);
		_b2 = (Button)Layout.findViewById(mitetor.client.R.id.button_2);
		_b3 = (Button)Layout.findViewById(mitetor.client.R.id.button_3);
		_b4 = (Button)Layout.findViewById(mitetor.client.R.id.button_4);
		_b5 = (Button)Layout.findViewById(mitetor.client.R.id.button_5);
		_b6 = (Button)Layout.findViewById(mitetor.client.R.id.button_6);
		_b7 = (Button)Layout.findViewById(mitetor.client.R.id.button_7);
		_b8 = (Button)Layout.findViewById(mitetor.client.R.id.button_8);
		_b9 = (Button)Layout.findViewById(mitetor.client.R.id.button_9);
		
		_b0.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Sound.beep();
					
					switch (_mode)
					{
						case CHAT_FILTER:
							GameSettings.General = !GameSettings.General;
							break;
						case ENTITY_LIST_FILTER:
							GameSettings.ForceTwoColumn = !GameSettings.ForceTwoColumn;
							break;
					}

					Game.QueueSave = true;
				}
			}
		);
		
		_b1.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Sound.beep();
					
					switch (_mode)
					{
						case CHAT_FILTER:
							GameSettings.Corp = !GameSettings.Corp;
							break;
						case ENTITY_LIST_FILTER:
							GameSettings.PortraitView = !GameSettings.PortraitView;
							// Switching orientation shuts the activity down and finishes it right
							// after the flag is flipped.
							Parent.shutdown();
							Parent.finish();
							break;
					}
					
					Game.QueueSave = true;
				}
			}
		);
		
		_b2.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Sound.beep();
					
					switch (_mode)
					{
						case CHAT_FILTER:
							GameSettings.Alliance = !GameSettings.Alliance;
							break;
						case ENTITY_LIST_FILTER:
							GameSettings.HideAlly = !GameSettings.HideAlly;
							break;
					}
					
					Game.QueueSave = true;
				}
			}
		);
		
		_b3.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Sound.beep();
					
					switch (_mode)
					{
						case CHAT_FILTER:
							GameSettings.Sector = !GameSettings.Sector;
							break;
						case ENTITY_LIST_FILTER:
							GameSettings.HideEnemy = !GameSettings.HideEnemy;
							break;
					}

					Game.QueueSave = true;
				}
			}
		);
		
		_b4.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Sound.beep();
					
					switch (_mode)
					{
						case CHAT_FILTER:
							GameSettings.MarketEvents = !GameSettings.MarketEvents;
							break;
						case ENTITY_LIST_FILTER:
							GameSettings.ShowUIScroll = !GameSettings.ShowUIScroll;
							break;
					}
					
					Game.QueueSave = true;
				}
			}
		);
		
		_b5.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Sound.beep();
					
					switch (_mode)
					{
						case CHAT_FILTER:
							GameSettings.Market = !GameSettings.Market;
							break;
						case ENTITY_LIST_FILTER:
							// The tap setting cycles 0, 2, 127, 1 and back to 0, and any other
							// stored value resets to 0. update() labels these as normal, attack
							// only, repair only, and attack or repair.
							if (GameSettings.TapToAttackOrRepair == 0)
								GameSettings.TapToAttackOrRepair = 2;
							else if (GameSettings.TapToAttackOrRepair == 2)
								GameSettings.TapToAttackOrRepair = 127;
							else if (GameSettings.TapToAttackOrRepair == 127)
								GameSettings.TapToAttackOrRepair = 1;
							else GameSettings.TapToAttackOrRepair = 0;
							break;
					}
					
					Game.QueueSave = true;
				}
			}
		);
		
		_b6.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Sound.beep();
					
					switch (_mode)
					{
						case CHAT_FILTER:
							GameSettings.Private = !GameSettings.Private;
							break;
						case ENTITY_LIST_FILTER:
							// Values at or beyond NONE wrap to ALL, and any other value steps up
							// by one. The same rule drives the attack and loot log buttons.
							if (GameSettings.EventLog_Movement >= EventLogBehavior.NONE)
								GameSettings.EventLog_Movement = EventLogBehavior.ALL;
							else GameSettings.EventLog_Movement++;
							break;
					}
					
					Game.QueueSave = true;
				}
			}
		);
		
		_b7.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Sound.beep();
					
					switch (_mode)
					{
						case CHAT_FILTER:
							// The level steps down and wraps from 0 or below back to 2, so the
							// label goes HI, LO, OFF, HI.
							if (ProfanityFilter.FilterLevel <= 0)
								ProfanityFilter.FilterLevel = 2;
							else ProfanityFilter.FilterLevel--;
							break;
						case ENTITY_LIST_FILTER:
							if (GameSettings.EventLog_Attack >= EventLogBehavior.NONE)
								GameSettings.EventLog_Attack = EventLogBehavior.ALL;
							else GameSettings.EventLog_Attack++;
							break;
					}
					
					Game.QueueSave = true;
				}
			}
		);
		
		_b8.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Sound.beep();
					
					switch (_mode)
					{
						case CHAT_FILTER:
							GameSettings.ChatAlertSound = !GameSettings.ChatAlertSound;
							break;
						case ENTITY_LIST_FILTER:
							if (GameSettings.EventLog_Loot >= EventLogBehavior.NONE)
								GameSettings.EventLog_Loot = EventLogBehavior.ALL;
							else GameSettings.EventLog_Loot++;
							break;
					}
					
					Game.QueueSave = true;
				}
			}
		);
		
		_b9.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Sound.beep();
					
					switch (_mode)
					{
						case CHAT_FILTER:
							// The last button has no chat action and an empty label, but a save is
							// still queued.
							break;
						case ENTITY_LIST_FILTER:
							// Reset restores only these six values. PortraitView, ShowUIScroll and
							// TapToAttackOrRepair are left as they are.
							GameSettings.ForceTwoColumn = false;
							GameSettings.HideAlly = false;
							GameSettings.HideEnemy = false;
							GameSettings.EventLog_Attack = EventLogBehavior.ALL;
							GameSettings.EventLog_Loot = EventLogBehavior.ALL;
							GameSettings.EventLog_Movement = EventLogBehavior.ALL;
							break;
					}
					
					Game.QueueSave = true;
				}
			}
		);
	}
	
	/**
	 * The mode is stored after the base class shows the dialog, and it decides both the click
	 * actions and the labels from then on.
	 */
	public final void show(final byte mode)
	{
		super.show();
		_mode = mode;
	}
	
	/**
	 * Button 5 is labelled last in the entity page, after the log and reset buttons.
	 */
	public void update(final ClientPlayer myPlayer, final ShipEntity myShip, final ClientSector mySector)
	{
		switch (_mode)
		{
		case CHAT_FILTER:
			setTextView(_b0, (GameSettings.General) ? "General: ON" : "General: OFF");
			setTextView(_b1, (GameSettings.Corp) ? "Corporation: ON" : "Corporation: OFF");
			setTextView(_b2, (GameSettings.Alliance) ? "Alliance: ON" : "Alliance: OFF");
			setTextView(_b3, (GameSettings.Sector) ? "Sector: ON" : "Sector: OFF");
			setTextView(_b4, (GameSettings.MarketEvents) ? "Market Events: ON" : "Market Events: OFF");
			setTextView(_b5, (GameSettings.Market) ? "Market Chat: ON" : "Market Chat: OFF");
			setTextView(_b6, (GameSettings.Private) ? "Private: ON" : "Private: OFF");
			
			// Levels other than 1 and 2, including anything below zero, are shown as OFF.
			switch (ProfanityFilter.FilterLevel)
			{
			case 1:
				setTextView(_b7, "Profanity Filter: " + "LO");
				break;
			case 2:
				setTextView(_b7, "Profanity Filter: " + "HI");
				break;
			default:
				setTextView(_b7, "Profanity Filter: " + "OFF");
				break;
			}
			
			setTextView(_b8, (GameSettings.ChatAlertSound) ? "Chat Sounds: ON" : "Chat Sounds: OFF");
			
			setTextView(_b9, "");
			break;
		case ENTITY_LIST_FILTER:
			setTextView(_b0, (GameSettings.ForceTwoColumn) ? "Two Columns: ON" : "Two Columns: OFF");
			// The label names the other orientation: it reads "Landscape View" while PortraitView
			// is on.
			setTextView(_b1, (GameSettings.PortraitView) ? "Landscape View" : "Portrait View");
			setTextView(_b2, (GameSettings.HideAlly) ? "Hide Allies: ON" : "Hide Allies: OFF");
			setTextView(_b3, (GameSettings.HideEnemy) ? "Hide Enemies: ON" : "Hide Enemies: OFF");
			setTextView(_b4, (GameSettings.ShowUIScroll) ? "Show UI On Scroll: ON" : "Show UI On Scroll: OFF");
			
			setTextView(_b6, "Log Moves: " + EventLogBehavior.getName(GameSettings.EventLog_Movement));
			setTextView(_b7, "Log Attacks: " + EventLogBehavior.getName(GameSettings.EventLog_Attack));
			setTextView(_b8, "Log Loot: " + EventLogBehavior.getName(GameSettings.EventLog_Loot));
			
			setTextView(_b9, "Reset Defaults");
			
			switch (GameSettings.TapToAttackOrRepair)
			{
			case 1:
				setTextView(_b5, "Tap to Attack/Repair");
				break;
			case 2:
				setTextView(_b5, "Tap to Attack");
				break;
			case 127:
				setTextView(_b5, "Tap to Repair");
				break;
			default:
				setTextView(_b5, "Normal Attack/Repair");
				break;
			}
			break;
		}
	}
}
