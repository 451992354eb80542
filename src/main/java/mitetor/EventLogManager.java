/*
 * Keeps an on-screen event log of at most 50 one-line rows. _lines holds them newest first, while
 * _eventList shows them in arrival order. append() wraps each LogEvent in an EventLine, which
 * takes a TextView from the free pool (or makes one) and adds it to the list view. append() then
 * drops and recycles lines past the cap and schedules a scroll to the bottom. A line with a
 * positive Shticky count can stay pinned as the last row until refresh() counts it down. Holding a
 * finger on the log expands it below the stats bar, and releasing collapses it.
 */
package mitetor;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

public class EventLogManager
{
	// members
	private final ScrollView _eventScroll;
	private final LinearLayout _eventList;
	private final GameActivity _parent;
	private volatile boolean _scrolling;
	
	private final ArrayList<TextView> _freeLineViews = new ArrayList<TextView>();
	private final ArrayList<EventLine> _lines = new ArrayList<EventLine>(500);
	/**
	 * This is the pinned line. Later views are inserted just above it until refresh() brings its
	 * count to zero or a newer event with an equal or higher count takes the pin.
	 */
	private EventLine _shticky = null;

	// cached
	private static final ViewGroup.LayoutParams _params =
			new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT );
	
	private static final int _clip = 50;
	
	public EventLogManager(GameActivity parent)
	{
		_parent = parent;
		_eventScroll = (ScrollView)parent.findViewById(mitetor.client.R.id.eventlogscroll);
		_eventList = (LinearLayout)parent.findViewById(mitetor.client.R.id.eventloglist);
		
		// expand the event log while it is touched, collapse it on release
		final ViewGroup.LayoutParams collapseP = _eventScroll.getLayoutParams();
		final RelativeLayout.LayoutParams fullP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		fullP.addRule(RelativeLayout.BELOW, mitetor.client.R.id.statslayout);
		_eventScroll.setOnTouchListener(new View.OnTouchListener()
			{
				// Returning true consumes every touch, so the ScrollView's own drag handling never
				// runs and the log only moves through scrollToBottom().
				public boolean onTouch(View v, MotionEvent event)
				{
					switch (event.getAction())
					{
						case MotionEvent.ACTION_DOWN:
							_parent.Dialogs.hideDialogs(null);
							_eventScroll.setBackgroundColor(0xFF000000);
							_eventScroll.setLayoutParams(fullP);
							scrollToBottom();
							break;
						case MotionEvent.ACTION_UP:
							_eventScroll.setBackgroundColor(Utility.A_BLACK);
							_eventScroll.setLayoutParams(collapseP);
							scrollToBottom();
							break;
					}
					return true;
				}
			}
		);
		
		// init buffer
		for (int i = 0; i < _clip; i++)
		{
			// Fifty blank rows fill the buffer up front, so each later append raises the count to
			// 51 and removes exactly one line.
			_lines.add(0, new EventLine(new LogEvent("", (byte)0)));
		}
		
		_eventScroll.setBackgroundColor(Utility.A_BLACK);
		_eventScroll.setFocusable(false);
	}
	
	public final void append(final LogEvent event)
	{
		// add event
		_lines.add(0, new EventLine(event));
		
		// clip lines
		Iterator<EventLine> i = _lines.iterator();
		int count = 0;
		
		while (i.hasNext())
		{
			EventLine line = i.next();
			// Because _lines is newest first, anything past position 50 is the oldest line. The
			// new line took its view before this step, so after the first append the pool holds
			// one spare view and the log settles at 51 TextViews.
			if (++count > _clip)
			{
				i.remove();
				line.recycle();
			}
		}
		
		scrollToBottom();
	}
	
	public final void refresh()
	{
		for (EventLine line : _lines)
		{
			// Negative counts are left alone, and a count of 0 steps to -1.
			if (line.Event.Shticky >= 0) line.Event.Shticky--;
		}
		
		if (_shticky != null && _shticky.Event.Shticky <= 0) _shticky = null;
	}
	
	private final void scrollToBottom()
	{
		// The flag merges a burst of calls into one posted runnable until that runnable has run.
		if (!_scrolling)
		{
			_scrolling = true;

			// Scroll down with a bit of a delay so the view updates
			_eventScroll.post(new Runnable()
				{
					public void run()
					{
						_eventScroll.fullScroll(ScrollView.FOCUS_DOWN);
						
						_parent.Dialogs.Chat.requestInputFocus();
						
						_scrolling = false;
					}
				}
			);
		}
	}
	
	private class EventLine
	{
		// members
		public final LogEvent Event;
		private TextView _view;
		
		public EventLine(final LogEvent event)
		{
			Event = event;
			
			if (_freeLineViews.isEmpty())
			{
				_view = new TextView(_parent);
				_view.setTextSize(12);
				_view.setLines(1);
				_view.setMaxLines(1);
			}
			else _view = _freeLineViews.remove(0);
			
			_view.setText(event.Span);
			final int childCount = _eventList.getChildCount();
			
			if (_shticky != null)
			{
				// A new event takes over the pin only if its count is positive and at least as
				// high as the current pinned line's count.
				if (event.Shticky > 0 && _shticky.Event.Shticky <= event.Shticky)
				{
					_shticky = this;
					_eventList.addView(_view, _params);
				}
				else
				{
					// Example: with 50 children and a pinned line, a plain event goes in at index
					// 49, just above the pinned last child.
					_eventList.addView(_view, (childCount <= 0) ? 0 : childCount - 1, _params);
				}
			}
			else
			{
				_eventList.addView(_view, _params);
				if (event.Shticky > 0) _shticky = this;
			}
		}
		
		/**
		 * Removes the view from the list and returns it, with its text cleared, to the pool for
		 * the next EventLine.
		 */
		public final void recycle()
		{
			_eventList.removeView(_view);
			_view.setText(null);
			_freeLineViews.add(_view);
			_view = null;
		}
	}
}
