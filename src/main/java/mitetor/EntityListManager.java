/*
 * Keeps two Android LinearLayout side panels in step with the entities of the current sector,
 * reusing row views instead of rebuilding them each frame. updateModeGame sets panel visibility
 * and then runs a marking pass on each panel. In that pass, beginUpdate resets the panel's cursor
 * and clears every row's Updated flag. A fixed sequence of getNext*ListItem calls then claims rows
 * in display order, and endUpdate detaches rows still unflagged into that panel's pool. Each
 * getNext method reuses a matching row ahead of the cursor, then a pooled row of the same class,
 * then a new row appended at the end. showDamaged and showHealed look up a row by entity ID,
 * searching the friend panel before the enemy panel.
 */
package mitetor;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

import mitetor.client.R;
import mitetor.library.AsteroidEntity;
import mitetor.library.CargoItemEntity;
import mitetor.library.CargoMoneyEntity;
import mitetor.library.CargoResourceEntity;
import mitetor.library.DefensePlatformEntity;
import mitetor.library.Entity;
import mitetor.library.FighterEntity;
import mitetor.library.GarrisonEntity;
import mitetor.library.IntradictorEntity;
import mitetor.library.MinesEntity;
import mitetor.library.NpcEntity;
import mitetor.library.PlanetEntity;
import mitetor.library.RepairDroneEntity;
import mitetor.library.ShipEntity;
import mitetor.library.StarPortEntity;

public class EntityListManager extends GameManager
{
	/**
	 * Layout params for rows: minor for most row kinds, major for ship, planet and garrison rows.
	 * Both are static, so each EntityListManager constructor overwrites the sizes and margins that
	 * every instance's rows use.
	 */
	private static final LinearLayout.LayoutParams _minorParams = new LinearLayout.LayoutParams(130, 30);
	private static final LinearLayout.LayoutParams _majorParams = new LinearLayout.LayoutParams(130, 40);
	/**
	 * Each panel is wrapped in its own ListItemManager, so cursor, pool and rows are never shared
	 * between the friend and enemy panels.
	 */
	private final ListItemManager _friendList;
	private final ListItemManager _enemyList;
	
	public EntityListManager(final GameActivity parent)
	{
		super(parent);
		// A 1 px bottom margin leaves a one-pixel gap between stacked rows.
		_minorParams.setMargins(0, 0, 0, 1);
		_majorParams.setMargins(0, 0, 0, 1);
		final float scale = parent.getResources().getDisplayMetrics().density;
		// Converts dp to pixels with round-half-up, e.g. at density 1.5, 130 * 1.5 + 0.5 = 195.5,
		// which truncates to 195. The heights set here (40 and 55 dp) replace the 30 and 40 given
		// to the initializers.
		_minorParams.width = (int)(130 * scale + 0.5f);
		_minorParams.height = (int)(40 * scale + 0.5f);
		_majorParams.width = (int)(130 * scale + 0.5f);
		_majorParams.height = (int)(55 * scale + 0.5f);
		// The panels are looked up in the activity's layout, so the activity's content view must
		// already contain these IDs when the constructor runs.
		_friendList = new ListItemManager((LinearLayout)parent.findViewById(R.id.friendlist));
		_enemyList = new ListItemManager((LinearLayout)parent.findViewById(R.id.enemylist));
	}
	
	/**
	 * Sends a damage notice to the row showing entityID. The enemy panel is searched only when the
	 * friend panel reports no row with that ID, and if neither panel has one, nothing happens.
	 */
	public final void showDamaged(final int entityID, final int amount)
	{
		if (!_friendList.showDamaged(entityID, amount))
			_enemyList.showDamaged(entityID, amount);
	}
	
	/**
	 * Uses the same friend-then-enemy lookup as showDamaged, but for healing.
	 */
	public final void showHealed(final int entityID, final int amount)
	{
		if (!_friendList.showHealed(entityID, amount))
			_enemyList.showHealed(entityID, amount);
	}
	
	/* (non-Javadoc)
	 * @see mitetor.GameManager#updateModeSplash()
	 */
	@Override
	public void updateModeSplash() {}

	/* (non-Javadoc)
	 * @see mitetor.GameManager#updateModeMainMenu()
	 */
	@Override
	public void updateModeMainMenu() {}

	/* (non-Javadoc)
	 * @see mitetor.GameManager#updateModeGame()
	 */
	@Override
	public void updateModeGame(final ClientPlayer myPlayer, final ShipEntity myShip, ClientSector mySector)
	{
		// Panels are set to GONE, which takes no layout space, only when the UI is hidden and the
		// scroll setting is off; otherwise they are made visible. show and hide only call
		// setVisibility when the state actually changes.
		if (GameSurfaceView.HideUI && !GameSettings.ShowUIScroll)
		{
			_friendList.hide();
			_enemyList.hide();
		}
		else
		{
			_friendList.show();
			_enemyList.show();
		}
		// With no info sector set, the panels list the live entities; once one is set, updateScan
		// empties them instead.
		if (GameSurfaceView.InfoSector == null)
		{
			update(myShip, mySector, Game.State.getEntityAL());
		}
		else
		{
			updateScan(GameSurfaceView.InfoSector);
		}
	}
	
	/**
	 * A begin/end pair with no getNext calls between them leaves every row unflagged, so endUpdate
	 * moves all rows of both panels into their pools. The sector argument is not read.
	 */
	private final void updateScan(final ClientSector sector)
	{
		_friendList.beginUpdate();
		_friendList.endUpdate();
		_enemyList.beginUpdate();
		_enemyList.endUpdate();
	}
	
	/**
	 * Builds each panel in one pass. Each loop picks out one group by Type or Relation code.
	 * Because getNext* claims rows at a moving cursor, the order of these loops is the
	 * top-to-bottom order of the panel, and a row the cursor passes over is not revisited in this
	 * pass. Entities are cast by type code, e.g. type 3 to StarPortEntity, so an entity whose code
	 * does not match its class throws ClassCastException.
	 */
	private final void update(final ShipEntity myShip, final ClientSector sector, final ArrayList<Entity> entities)
	{
		_friendList.beginUpdate();
		// The player's own ship is the first claim made on the friend panel.
		_friendList.getNextShipListItem().show(myShip);
		// Only type code 3 entities are taken here; they become star port rows.
		for (Entity entity : entities)
		{
			switch (entity.Type)
			{
				case 3:
					_friendList.getNextStarPortListItem().show((StarPortEntity)entity);
					break;
				default:
					break;
			}
		}
		// In two-column mode (forced, or sector status 1 or 2) fighters and drones go to the friend list
		if (GameSettings.ForceTwoColumn || sector.Status == 2 || sector.Status == 1)
		for (Entity entity : entities)
		{
			switch (entity.Relation)
			{
				case 2:
					switch (entity.Type)
					{
						case 7:
							_friendList.getNextFighterListItem().show((FighterEntity)entity);
							break;
						case 15:
							_friendList.getNextRepairDroneListItem().show((RepairDroneEntity)entity);
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
		// Type codes 2, 17, 18 and 19 are gathered in a single loop. These rows therefore follow
		// the entity list's own order rather than being grouped by type.
		for (Entity entity : entities)
		{
			switch (entity.Type)
			{
				case 2:
					_friendList.getNextResourceNodeListItem().show((AsteroidEntity)entity);
					break;
				case 17:
					_friendList.getNextCargoMoneyListItem().show((CargoMoneyEntity)entity);
					break;
				case 18:
					_friendList.getNextCargoItemListItem().show((CargoItemEntity)entity);
					break;
				case 19:
					_friendList.getNextCargoResourceListItem().show((CargoResourceEntity)entity);
					break;
				default:
					break;
			}
		}
		// Relation-3 ships go to the friend panel only in two-column mode and only when allies are
		// not hidden. The matching enemy-panel loop uses the negated column test, so each such
		// ship lands in at most one panel.
		if (!GameSettings.HideAlly)
		if (GameSettings.ForceTwoColumn || sector.Status == 2 || sector.Status == 1)
		for (Entity entity : entities)
		{
			switch (entity.Relation)
			{
				case 3:
					switch (entity.Type)
					{
						case 4:
							_friendList.getNextShipListItem().show((ShipEntity)entity);
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
		// The friend panel's pass is closed before the enemy panel's pass begins.
		_friendList.endUpdate();
		_enemyList.beginUpdate();
		// Outside two-column mode, the relation-2 fighters and drones lead the enemy panel
		// instead. This test is the exact negation of the friend-panel test, so they appear in
		// exactly one panel.
		if (!GameSettings.ForceTwoColumn && sector.Status != 2 && sector.Status != 1)
		for (Entity entity : entities)
		{
			switch (entity.Relation)
			{
				case 2:
					switch (entity.Type)
					{
						case 7:
							_enemyList.getNextFighterListItem().show((FighterEntity)entity);
							break;
						case 15:
							_enemyList.getNextRepairDroneListItem().show((RepairDroneEntity)entity);
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
		// From here, each loop collects a single type code. The enemy panel therefore groups mines
		// (13), planets (1), garrisons (16), intradictors (14), defense platforms (12) and NPCs
		// (5) in that order.
		for (Entity entity : entities)
		{
			switch (entity.Type)
			{
				case 13:
					_enemyList.getNextMinesListItem().show((MinesEntity)entity);
					break;
				default:
					break;
			}
		}
		for (Entity entity : entities)
		{
			switch (entity.Type)
			{
				case 1:
					_enemyList.getNextPlanetListItem().show((PlanetEntity)entity);
					break;
				default:
					break;
			}
		}
		for (Entity entity : entities)
		{
			switch (entity.Type)
			{
				case 16:
					_enemyList.getNextGarrisonListItem().show((GarrisonEntity)entity);
					break;
				default:
					break;
			}
		}
		for (Entity entity : entities)
		{
			switch (entity.Type)
			{
				case 14:
					_enemyList.getNextIntradictorListItem().show((IntradictorEntity)entity);
					break;
				default:
					break;
			}
		}
		for (Entity entity : entities)
		{
			switch (entity.Type)
			{
				case 12:
					_enemyList.getNextDefensePlatformListItem().show((DefensePlatformEntity)entity);
					break;
				default:
					break;
			}
		}
		for (Entity entity : entities)
		{
			switch (entity.Type)
			{
				case 5:
					_enemyList.getNextNpcListItem().show((NpcEntity)entity);
					break;
				default:
					break;
			}
		}
		// Relation-4 ships are listed unless HideEnemy is set.
		if (!GameSettings.HideEnemy)
		for (Entity entity : entities)
		{
			switch (entity.Relation)
			{
				case 4:
					switch (entity.Type)
					{
						case 4:
							_enemyList.getNextShipListItem().show((ShipEntity)entity);
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
		// Relation-3 ships appear here only outside two-column mode, which complements the
		// friend-panel loop above.
		if (!GameSettings.HideAlly)
		if (!GameSettings.ForceTwoColumn && sector.Status != 2 && sector.Status != 1)
		for (Entity entity : entities)
		{
			switch (entity.Relation)
			{
				case 3:
					switch (entity.Type)
					{
						case 4:
							_enemyList.getNextShipListItem().show((ShipEntity)entity);
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
		// Relation-1 ships come last, and no setting suppresses them.
		for (Entity entity : entities)
		{
			switch (entity.Relation)
			{
				case 1:
					switch (entity.Type)
					{
						case 4:
							_enemyList.getNextShipListItem().show((ShipEntity)entity);
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
		_enemyList.endUpdate();
	}
	
	/**
	 * Owns one LinearLayout panel and recycles its rows. Every search here casts a child's tag to
	 * ListItem and reads it, so each child added to the panel must carry its ListItem as its tag.
	 */
	class ListItemManager
	{
		/**
		 * Rows detached by endUpdate, kept for reuse. A getNext method removes an entry from this
		 * list when it takes it.
		 */
		private final ArrayList<ListItem> _freeItems = new ArrayList<ListItem>();
		private final LinearLayout _list;
		/**
		 * Cursor into the panel's children; rows before it have been claimed in the current pass.
		 * beginUpdate resets it to 0.
		 */
		private int _index;
		
		public ListItemManager(final LinearLayout list)
		{
			_list = list;
		}
		
		public final void hide()
		{
			if (_list.getVisibility() != View.GONE)
				_list.setVisibility(View.GONE);
		}
		
		public final void show()
		{
			if (_list.getVisibility() != View.VISIBLE)
				_list.setVisibility(View.VISIBLE);
		}

		/**
		 * Searches children from last to first and stops at the first row whose EntityID matches.
		 * It returns true for a match even when the row is not a CombatEntityListItem and so shows
		 * nothing, which also stops the caller from searching the other panel.
		 */
		public final boolean showDamaged(final int entityID, final int amount)
		{
			View v;
			ListItem item;
			boolean found = false;
			for (int i = _list.getChildCount() - 1; i >= 0; i--)
			{
				v = _list.getChildAt(i);
				item = (ListItem)v.getTag();
				if (item.EntityID == entityID)
				{
					if (item instanceof CombatEntityListItem)
						((CombatEntityListItem)item).showDamaged(amount);
					found = true;
					break;
				}
			}
			return found;
		}
		
		/**
		 * Uses the same backward search and the same true-on-any-match result as showDamaged.
		 */
		public final boolean showHealed(final int entityID, final int amount)
		{
			View v;
			ListItem item;
			boolean found = false;
			for (int i = _list.getChildCount() - 1; i >= 0; i--)
			{
				v = _list.getChildAt(i);
				item = (ListItem)v.getTag();
				if (item.EntityID == entityID)
				{
					if (item instanceof CombatEntityListItem)
						((CombatEntityListItem)item).showHealed(amount);
					found = true;
					break;
				}
			}
			return found;
		}
		
		/**
		 * Starts a pass by resetting the cursor and clearing Updated on every current row. It must
		 * come before the getNext calls, which expect _index to start at 0.
		 */
		public final void beginUpdate()
		{
			_index = 0;
			View v;
			ListItem item;
			for (int i = _list.getChildCount() - 1; i >= 0; i--)
			{
				v = _list.getChildAt(i);
				item = (ListItem)v.getTag();
				item.Updated = false;
			}
		}
		
		/**
		 * Ends a pass: every row whose Updated flag is still false is added to the pool and
		 * removed from the panel.
		 */
		public final void endUpdate()
		{
			View v;
			ListItem item;
			for (int i = _list.getChildCount() - 1; i >= 0; i--)
			{
				v = _list.getChildAt(i);
				item = (ListItem)v.getTag();
				if (!item.Updated)
					_freeItems.add(item);
			}
			// Walks the whole pool, including rows pooled in earlier passes. The parent check
			// skips rows that are already detached, so only rows pooled in this call are removed
			// from the panel.
			for (ListItem freeItem : _freeItems)
			{
				if (freeItem.Layout.getParent() != null)
				{
					_list.removeView(freeItem.Layout);
					if (Game.DEBUG) Log.i("TIB.ViewManager", "REMOVED " + freeItem.getClass().getSimpleName() + " from LinearLayout");
				}
			}
		}
		
		/**
		 * Returns the row at the cursor and advances past it. Once the cursor reaches the end, it
		 * returns null without advancing, because ViewGroup.getChildAt returns null for an
		 * out-of-range index.
		 */
		private final ListItem getNextListItem()
		{
			final View v = _list.getChildAt(_index);
			if (v == null)
				return null;
			_index++;
			return (ListItem)v.getTag();
		}
		
		/**
		 * Finds the next star port row at or after the cursor, skipping rows of other classes. If
		 * none remains, it takes a pooled star port row or builds a new one, then appends it with
		 * the minor size. Example: with children [Ship, Fighter] and _index 1, the Fighter is
		 * skipped and the cursor reaches 2. A star port row is then appended at position 2, and
		 * _index becomes 3.
		 */
		public final StarPortListItem getNextStarPortListItem()
		{
			ListItem item = getNextListItem();
			while (item != null)
			{
				if (item instanceof StarPortListItem) break;
				item = getNextListItem();
			}
			if (item == null)
			{
				final Iterator<ListItem> i = _freeItems.iterator();
				while (item == null && i.hasNext())
				{
					final ListItem freeItem = i.next();
					if (freeItem instanceof StarPortListItem)
					{
						item = freeItem;
						i.remove();
					}
				}
				if (item == null) item = new StarPortListItem(Parent);
				_list.addView(item.Layout, _minorParams);
				// Without this increment, the next getNext call would find the appended row at the
				// cursor and could claim it a second time.
				_index++;
				if (Game.DEBUG) Log.i("TIB.ViewManager", "ADD StarPortListItem to LinearLayout");
			}
			return (StarPortListItem)item;
		}
		
		/**
		 * Uses the same search, pool and append steps as getNextStarPortListItem, for resource
		 * node rows at the minor size.
		 */
		public final ResourceNodeListItem getNextResourceNodeListItem()
		{
			ListItem item = getNextListItem();
			while (item != null)
			{
				if (item instanceof ResourceNodeListItem) break;
				item = getNextListItem();
			}
			if (item == null)
			{
				final Iterator<ListItem> i = _freeItems.iterator();
				while (item == null && i.hasNext())
				{
					final ListItem freeItem = i.next();
					if (freeItem instanceof ResourceNodeListItem)
					{
						item = freeItem;
						i.remove();
					}
				}
				if (item == null) item = new ResourceNodeListItem(Parent);
				_list.addView(item.Layout, _minorParams);
				_index++;
				if (Game.DEBUG) Log.i("TIB.ViewManager", "ADD ResourceNodeListItem to LinearLayout");
			}
			return (ResourceNodeListItem)item;
		}
		
		/**
		 * Uses the same search, pool and append steps, for fighter rows at the minor size.
		 */
		public final FighterListItem getNextFighterListItem()
		{
			ListItem item = getNextListItem();
			while (item != null)
			{
				if (item instanceof FighterListItem) break;
				item = getNextListItem();
			}
			if (item == null)
			{
				final Iterator<ListItem> i = _freeItems.iterator();
				while (item == null && i.hasNext())
				{
					final ListItem freeItem = i.next();
					if (freeItem instanceof FighterListItem)
					{
						item = freeItem;
						i.remove();
					}
				}
				if (item == null) item = new FighterListItem(Parent);
				_list.addView(item.Layout, _minorParams);
				_index++;
				if (Game.DEBUG) Log.i("TIB.ViewManager", "ADD FighterListItem to LinearLayout");
			}
			return (FighterListItem)item;
		}
		
		/**
		 * Uses the same search, pool and append steps, for repair drone rows at the minor size.
		 */
		public final RepairDroneListItem getNextRepairDroneListItem()
		{
			ListItem item = getNextListItem();
			while (item != null)
			{
				if (item instanceof RepairDroneListItem) break;
				item = getNextListItem();
			}
			if (item == null)
			{
				final Iterator<ListItem> i = _freeItems.iterator();
				while (item == null && i.hasNext())
				{
					final ListItem freeItem = i.next();
					if (freeItem instanceof RepairDroneListItem)
					{
						item = freeItem;
						i.remove();
					}
				}
				if (item == null) item = new RepairDroneListItem(Parent);
				_list.addView(item.Layout, _minorParams);
				_index++;
				if (Game.DEBUG) Log.i("TIB.ViewManager", "ADD RepairDroneListItem to LinearLayout");
			}
			return (RepairDroneListItem)item;
		}
		
		/**
		 * Uses the same search, pool and append steps, for garrison rows, which get the taller
		 * major size.
		 */
		public final GarrisonListItem getNextGarrisonListItem()
		{
			ListItem item = getNextListItem();
			while (item != null)
			{
				if (item instanceof GarrisonListItem) break;
				item = getNextListItem();
			}
			if (item == null)
			{
				final Iterator<ListItem> i = _freeItems.iterator();
				while (item == null && i.hasNext())
				{
					final ListItem freeItem = i.next();
					if (freeItem instanceof GarrisonListItem)
					{
						item = freeItem;
						i.remove();
					}
				}
				if (item == null) item = new GarrisonListItem(Parent);
				_list.addView(item.Layout, _majorParams);
				_index++;
				if (Game.DEBUG) Log.i("TIB.ViewManager", "ADD GarrisonListItem to LinearLayout");
			}
			return (GarrisonListItem)item;
		}
		
		/**
		 * Uses the same search, pool and append steps, for mines rows at the minor size.
		 */
		public final MinesListItem getNextMinesListItem()
		{
			ListItem item = getNextListItem();
			while (item != null)
			{
				if (item instanceof MinesListItem) break;
				item = getNextListItem();
			}
			if (item == null)
			{
				final Iterator<ListItem> i = _freeItems.iterator();
				while (item == null && i.hasNext())
				{
					final ListItem freeItem = i.next();
					if (freeItem instanceof MinesListItem)
					{
						item = freeItem;
						i.remove();
					}
				}
				if (item == null) item = new MinesListItem(Parent);
				_list.addView(item.Layout, _minorParams);
				_index++;
				if (Game.DEBUG) Log.i("TIB.ViewManager", "ADD MinesListItem to LinearLayout");
			}
			return (MinesListItem)item;
		}
		
		/**
		 * Uses the same search, pool and append steps, for planet rows at the major size.
		 */
		public final PlanetListItem getNextPlanetListItem()
		{
			ListItem item = getNextListItem();
			while (item != null)
			{
				if (item instanceof PlanetListItem) break;
				item = getNextListItem();
			}
			if (item == null)
			{
				final Iterator<ListItem> i = _freeItems.iterator();
				while (item == null && i.hasNext())
				{
					final ListItem freeItem = i.next();
					if (freeItem instanceof PlanetListItem)
					{
						item = freeItem;
						i.remove();
					}
				}
				if (item == null) item = new PlanetListItem(Parent);
				_list.addView(item.Layout, _majorParams);
				_index++;
				if (Game.DEBUG) Log.i("TIB.ViewManager", "ADD PlanetListItem to LinearLayout");
			}
			return (PlanetListItem)item;
		}
		
		/**
		 * Uses the same search, pool and append steps, for ship rows at the major size. update
		 * calls this from several loops, and each call claims a separate row further down the
		 * panel.
		 */
		public final ShipListItem getNextShipListItem()
		{
			ListItem item = getNextListItem();
			while (item != null)
			{
				if (item instanceof ShipListItem) break;
				item = getNextListItem();
			}
			if (item == null)
			{
				final Iterator<ListItem> i = _freeItems.iterator();
				while (item == null && i.hasNext())
				{
					final ListItem freeItem = i.next();
					if (freeItem instanceof ShipListItem)
					{
						item = freeItem;
						i.remove();
					}
				}
				if (item == null) item = new ShipListItem(Parent);
				_list.addView(item.Layout, _majorParams);
				_index++;
				if (Game.DEBUG) Log.i("TIB.ViewManager", "ADD ShipListItem to LinearLayout");
			}
			return (ShipListItem)item;
		}
		
		/**
		 * Uses the same search, pool and append steps, for cargo money rows at the minor size.
		 */
		public final CargoMoneyListItem getNextCargoMoneyListItem()
		{
			ListItem item = getNextListItem();
			while (item != null)
			{
				if (item instanceof CargoMoneyListItem) break;
				item = getNextListItem();
			}
			if (item == null)
			{
				final Iterator<ListItem> i = _freeItems.iterator();
				while (item == null && i.hasNext())
				{
					final ListItem freeItem = i.next();
					if (freeItem instanceof CargoMoneyListItem)
					{
						item = freeItem;
						i.remove();
					}
				}
				if (item == null) item = new CargoMoneyListItem(Parent);
				_list.addView(item.Layout, _minorParams);
				_index++;
				if (Game.DEBUG) Log.i("TIB.ViewManager", "ADD CargoMoneyListItem to LinearLayout");
			}
			return (CargoMoneyListItem)item;
		}
		
		/**
		 * Uses the same search, pool and append steps, for cargo item rows at the minor size.
		 */
		public final CargoItemListItem getNextCargoItemListItem()
		{
			ListItem item = getNextListItem();
			while (item != null)
			{
				if (item instanceof CargoItemListItem) break;
				item = getNextListItem();
			}
			if (item == null)
			{
				final Iterator<ListItem> i = _freeItems.iterator();
				while (item == null && i.hasNext())
				{
					final ListItem freeItem = i.next();
					if (freeItem instanceof CargoItemListItem)
					{
						item = freeItem;
						i.remove();
					}
				}
				if (item == null) item = new CargoItemListItem(Parent);
				_list.addView(item.Layout, _minorParams);
				_index++;
				if (Game.DEBUG) Log.i("TIB.ViewManager", "ADD CargoItemListItem to LinearLayout");
			}
			return (CargoItemListItem)item;
		}
		
		/**
		 * Uses the same search, pool and append steps, for cargo resource rows at the minor size.
		 */
		public final CargoResourceListItem getNextCargoResourceListItem()
		{
			ListItem item = getNextListItem();
			while (item != null)
			{
				if (item instanceof CargoResourceListItem) break;
				item = getNextListItem();
			}
			if (item == null)
			{
				final Iterator<ListItem> i = _freeItems.iterator();
				while (item == null && i.hasNext())
				{
					final ListItem freeItem = i.next();
					if (freeItem instanceof CargoResourceListItem)
					{
						item = freeItem;
						i.remove();
					}
				}
				if (item == null) item = new CargoResourceListItem(Parent);
				_list.addView(item.Layout, _minorParams);
				_index++;
				if (Game.DEBUG) Log.i("TIB.ViewManager", "ADD CargoResourceListItem to LinearLayout");
			}
			return (CargoResourceListItem)item;
		}
		
		/**
		 * Uses the same search, pool and append steps, for intradictor rows at the minor size.
		 */
		public final IntradictorListItem getNextIntradictorListItem()
		{
			ListItem item = getNextListItem();
			while (item != null)
			{
				if (item instanceof IntradictorListItem) break;
				item = getNextListItem();
			}
			if (item == null)
			{
				final Iterator<ListItem> i = _freeItems.iterator();
				while (item == null && i.hasNext())
				{
					final ListItem freeItem = i.next();
					if (freeItem instanceof IntradictorListItem)
					{
						item = freeItem;
						i.remove();
					}
				}
				if (item == null) item = new IntradictorListItem(Parent);
				_list.addView(item.Layout, _minorParams);
				_index++;
				if (Game.DEBUG) Log.i("TIB.ViewManager", "ADD IntradictorListItem to LinearLayout");
			}
			return (IntradictorListItem)item;
		}
		
		/**
		 * Uses the same search, pool and append steps, for defense platform rows at the minor
		 * size.
		 */
		public final DefensePlatformListItem getNextDefensePlatformListItem()
		{
			ListItem item = getNextListItem();
			while (item != null)
			{
				if (item instanceof DefensePlatformListItem) break;
				item = getNextListItem();
			}
			if (item == null)
			{
				final Iterator<ListItem> i = _freeItems.iterator();
				while (item == null && i.hasNext())
				{
					final ListItem freeItem = i.next();
					if (freeItem instanceof DefensePlatformListItem)
					{
						item = freeItem;
						i.remove();
					}
				}
				if (item == null) item = new DefensePlatformListItem(Parent);
				_list.addView(item.Layout, _minorParams);
				_index++;
				if (Game.DEBUG) Log.i("TIB.ViewManager", "ADD DefensePlatformListItem to LinearLayout");
			}
			return (DefensePlatformListItem)item;
		}
		
		/**
		 * Uses the same search, pool and append steps, for NPC rows at the minor size.
		 */
		public final NpcListItem getNextNpcListItem()
		{
			ListItem item = getNextListItem();
			while (item != null)
			{
				if (item instanceof NpcListItem) break;
				item = getNextListItem();
			}
			if (item == null)
			{
				final Iterator<ListItem> i = _freeItems.iterator();
				while (item == null && i.hasNext())
				{
					final ListItem freeItem = i.next();
					if (freeItem instanceof NpcListItem)
					{
						item = freeItem;
						i.remove();
					}
				}
				if (item == null) item = new NpcListItem(Parent);
				_list.addView(item.Layout, _minorParams);
				_index++;
				if (Game.DEBUG) Log.i("TIB.ViewManager", "ADD NpcListItem to LinearLayout");
			}
			return (NpcListItem)item;
		}
	}
}
