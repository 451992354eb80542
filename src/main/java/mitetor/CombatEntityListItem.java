package mitetor;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.CombatEntity;
import mitetor.library.Entity;

/**
 * A list row for an entity that can fight: icon, title, subtitle and an info text that shows the
 * hull unless the subclass sets its own. Damage and healing flash the row red or green.
 * A tap repairs a friend (relations 1 to 3) and toggles attack on anything else; a long press
 * does the same. Rows with other rules override both.
 */
public abstract class CombatEntityListItem extends ListItem
{
	/** How long a damage or heal flash stays on the row. */
	private static final int FLASH_MS=300;
	
	private final ImageView _image;
	private final TextView _title;
	private final TextView _subTitle;
	private final TextView _info;
	/** The row's own background, put back when a flash ends. */
	private final Drawable _background;
	private final Runnable _endFlash=new Runnable()
	{
		@Override
		public void run()
		{
			Layout.setBackgroundDrawable(_background);
		}
	};
	
	public CombatEntityListItem(final GameActivity parent,final int layoutId)
	{
		super(parent,layoutId);
		_image=(ImageView)Layout.findViewById(R.id.image);
		_title=(TextView)Layout.findViewById(R.id.title);
		_subTitle=(TextView)Layout.findViewById(R.id.subtitle);
		_info=(TextView)Layout.findViewById(R.id.hull);
		_background=Layout.getBackground();
	}
	
	public final void show(final CombatEntity entity)
	{
		Updated=true;
		EntityID=entity.ID;
		setInfo(Integer.toString(entity.Hull));
	}
	
	/** A row drawn from remembered data, with no entity behind it. */
	public final void showEcho()
	{
		Updated=true;
		EntityID=Integer.MIN_VALUE;
		setInfo("");
	}
	
	public final void showDamaged(final int amount)
	{
		flash(R.drawable.frame_red);
	}
	
	public final void showHealed(final int amount)
	{
		flash(R.drawable.frame_green);
	}
	
	private final void flash(final int drawableId)
	{
		setViewBackground(Layout,drawableId);
		Layout.removeCallbacks(_endFlash);
		Layout.postDelayed(_endFlash,FLASH_MS);
	}
	
	public final void setIcon(final int resId)
	{
		setImageViewIcon(_image,resId);
	}
	
	public final void setTitle(final String title,final int color)
	{
		setTextView(_title,title,color);
	}
	
	public final void setSubTitle(final String subTitle)
	{
		setTextView(_subTitle,subTitle);
	}
	
	public final void setInfo(final String info)
	{
		setTextView(_info,info);
	}
	
	/**
	 * The owner line of corporation-owned rows: the alliance leader's name when the corporation
	 * has an alliance, else the corporation's name, and "-" when it is unknown.
	 */
	protected final void setOwner(final short corpID)
	{
		final ClientCorp corp=Game.State.getCorp(corpID);
		setSubTitle(corp==null?"-":(corp.Alliance!=null&&corp.Alliance.Leader!=null?corp.Alliance.Leader.Name:corp.Name));
	}
	
	@Override
	protected void onClick(final Entity entity)
	{
		switch(entity.Relation)
		{
		case 1:
		case 2:
		case 3:
			Game.tryRepair(Parent,Game.getMyShip(),entity);
			break;
		default:
			Game.toggleAttack(entity.ID);
			break;
		}
	}
	
	@Override
	protected void onLongClick(final Entity entity)
	{
		onClick(entity);
	}
}
