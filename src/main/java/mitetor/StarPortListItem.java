/*
 * show fills the row and records the port's ID, which ListItem uses to look up the entity on a
 * tap; both tap and long press hide the other dialogs, then open StarPortDialog on that entity.
 */
package mitetor;

import android.widget.ImageView;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.Entity;
import mitetor.library.StarPortEntity;

/**
 * List row for a star port with the number of items it sells. A tap or long press opens its
 * dialog.
 */
public class StarPortListItem extends ListItem
{
	private final TextView _title;
	private final TextView _subTitle;
	
	public StarPortListItem(final GameActivity parent)
	{
		super(parent,R.layout.minorentitylistitem);
		_title=(TextView)Layout.findViewById(R.id.title);
		_subTitle=(TextView)Layout.findViewById(R.id.subtitle);
		// The icon is the same for every star port, so it is set once here rather than in show.
		setImageViewIcon((ImageView)Layout.findViewById(R.id.image),R.drawable.icon_cargo);
	}
	
	public final void show(final StarPortEntity sp)
	{
		Updated=true;
		EntityID=sp.ID;
		setTextView(_title,sp.getName(),RelationshipType.getColor(sp.Relation));
		setTextView(_subTitle,sp.Inventory.size()+" Items");
	}
	
	@Override
	protected void onClick(final Entity entity)
	{
		Sound.beep();
		Parent.Dialogs.hideDialogs(null);
		// The entity comes from ListItem's lookup of EntityID at the moment of the tap.
		Parent.Dialogs.StarPort.show((StarPortEntity)entity);
	}
	
	@Override
	protected void onLongClick(final Entity entity)
	{
		onClick(entity);
	}
}
