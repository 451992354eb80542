/*
 * Shows credits floating in the sector. A tap harvests them like any other cargo row.
 */
package mitetor;

import android.graphics.Color;

import mitetor.client.R;
import mitetor.library.CargoMoneyEntity;
import mitetor.library.StringUtility;

/**
 * List row for credits floating in the sector.
 */
public class CargoMoneyListItem extends CargoListItem
{
	public CargoMoneyListItem(final GameActivity parent)
	{
		super(parent);
		// The coin icon never changes, so it is set once here and not in show.
		setImageViewIcon(_image,R.drawable.icon_coin_gold);
	}
	
	public final void show(final CargoMoneyEntity cargo)
	{
		Updated=true;
		EntityID=cargo.ID;
		setTextView(_title,"$"+StringUtility.getCommas(cargo.Credits),Color.YELLOW);
		setTextView(_subTitle,"Credits");
	}
}
