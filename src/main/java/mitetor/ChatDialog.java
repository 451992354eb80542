package mitetor;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import mitetor.client.R;
import mitetor.library.ChatMessage;
import mitetor.library.ShipEntity;

/**
 * Chat window: the recent chat lines, an input line sent on the chosen channel, and the names of
 * recent private partners. A line starting with "/Name " is a private message to Name.
 */
public class ChatDialog extends GameDialog
{
	// The send button cycles through these channels: general, corporation, alliance, sector, market.
	private static final byte[] CHANNELS={0,1,4,2,8};
	private static final String[] CHANNEL_NAMES={"General","Corp","Alliance","Sector","Market"};
	private static final int MAX_LINES=30;
	private static final int MAX_NAMES=5;
	
	/** Most recent first. Filled from the game thread (Game.process), shown on the UI thread. */
	private static final ArrayList<String> _privateNames=new ArrayList<String>();
	private static volatile boolean _namesChanged;
	
	private final ArrayList<CharSequence> _lines=new ArrayList<CharSequence>();
	private final ScrollView _scroll;
	private final TextView _text;
	private final LinearLayout _names;
	private final EditText _input;
	private final Button _channelButton;
	/** Index into CHANNELS. */
	private int _channel;
	
	public ChatDialog(final GameActivity parent)
	{
		super(parent,R.id.chatdialog);
		
		_scroll=(ScrollView)Layout.findViewById(R.id.chat_scroll);
		_text=(TextView)Layout.findViewById(R.id.chat_lines);
		_names=(LinearLayout)Layout.findViewById(R.id.chat_names);
		_input=(EditText)Layout.findViewById(R.id.chat_input);
		_channelButton=(Button)Layout.findViewById(R.id.chat_channel);
		_channelButton.setText(CHANNEL_NAMES[_channel]);
		
		_channelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.beep();
				_channel=(_channel+1)%CHANNELS.length;
				setTextView(_channelButton,CHANNEL_NAMES[_channel]);
			}
		});
		
		Layout.findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final String text=_input.getText().toString().trim();
				if(text.length()==0)
				{
					Sound.alert();
					return;
				}
				// A private line goes whole on channel 3; the server reads the name after the slash.
				Game.Network.send(new ChatMessage(text.startsWith("/")?(byte)3:CHANNELS[_channel],text));
				_input.setText("");
				Sound.tic();
			}
		});
	}
	
	/** Remembers a private partner; the dialog lists the most recent ones. */
	public static final void addPrivateName(String name)
	{
		synchronized(_privateNames)
		{
			_privateNames.remove(name);
			_privateNames.add(0,name);
			if(_privateNames.size()>MAX_NAMES)
				_privateNames.remove(MAX_NAMES);
		}
		_namesChanged=true;
	}
	
	/** Keeps the last MAX_LINES chat lines, newest at the bottom. */
	public final void append(LogEvent le)
	{
		_lines.add(le.Span);
		if(_lines.size()>MAX_LINES)
			_lines.remove(0);
		
		final SpannableStringBuilder sb=new SpannableStringBuilder();
		for(CharSequence line:_lines)
		{
			if(sb.length()>0)
				sb.append('\n');
			sb.append(line);
		}
		_text.setText(sb);
		scrollToBottom();
	}
	
	/** Opens the dialog with the text in the input, ready to finish and send. */
	public final void promptSend(String text)
	{
		show();
		_input.setText(text);
		_input.setSelection(text.length());
		_input.requestFocus();
	}
	
	public final void requestInputFocus()
	{
		if(isVisible())
			_input.requestFocus();
	}
	
	@Override
	public final void show()
	{
		super.show();
		scrollToBottom();
	}
	
	@Override
	public final void update(ClientPlayer myPlayer,ShipEntity myShip,ClientSector mySector)
	{
		if(_namesChanged)
		{
			_namesChanged=false;
			_names.removeAllViews();
			synchronized(_privateNames)
			{
				for(final String name:_privateNames)
				{
					final Button button=new Button(Parent);
					button.setText(name);
					button.setTextSize(12);
					// A tap starts a private line to that name.
					button.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							Sound.beep();
							promptSend("/"+name+" ");
						}
					});
					_names.addView(button);
				}
			}
		}
	}
	
	private final void scrollToBottom()
	{
		_scroll.post(new Runnable()
		{
			public void run()
			{
				_scroll.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}
}
