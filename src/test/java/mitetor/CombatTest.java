package mitetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mitetor.client.R;
import mitetor.library.ChangePvPFlagEvent;
import mitetor.library.DefensePlatformEntity;
import mitetor.library.Entity;
import mitetor.library.GarrisonEntity;
import mitetor.library.NpcEntity;
import mitetor.library.PlanetEntity;
import mitetor.library.RequestAttack;
import mitetor.library.RequestFollow;
import mitetor.library.RequestHarvest;
import mitetor.library.RequestRepairBlackDollar;
import mitetor.library.ShipEntity;
import mitetor.library.UpdateEntity;
import mitetor.library.UpdateSector;

/**
 * The entity lists, attack and follow, repair, harvest; the attack target rules,
 * the relation colours and the event log levels.
 */
@RunWith(RobolectricTestRunner.class)
public class CombatTest {
	private static final int NONE = Integer.MIN_VALUE;
	private Harness _h;

	@After
	public void close() {
		GameSettings.ForceTwoColumn = GameSettings.HideAlly = GameSettings.HideEnemy = false;
		GameSettings.EventLog_Movement = 0;
		if (_h != null) _h.close();
	}

	/**
	 * The rows of the list that are among the names (a title, or for a ship its owner and class):
	 * other tests share the world, so other rows may be there.
	 */
	private List<String> rows(final int listId, final String... names) {
		final ViewGroup list = _h.view(listId);
		final List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			final View row = list.getChildAt(i);
			final String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
			final String info = ((TextView) row.findViewById(R.id.hull)).getText().toString();
			final String name = row.getTag() instanceof ShipListItem ? title + "/" + info.substring(info.indexOf('\n') + 1) : title;
			if (List.of(names).contains(name)) rows.add(name);
		}
		return rows;
	}

	/** The first row of the list whose item is of the class, or whose ship is of the ship class. */
	private View row(final int listId, final Object kind) {
		final ViewGroup list = _h.view(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			final View row = list.getChildAt(i);
			if (kind instanceof Class ? ((Class<?>) kind).isInstance(row.getTag()) : row.getTag() instanceof ShipListItem && ((TextView) row.findViewById(R.id.hull)).getText().toString().endsWith("\n" + kind)) return row;
		}
		return null;
	}

	private static int titleColour(final View row) {
		return ((TextView) row.findViewById(R.id.title)).getCurrentTextColor();
	}

	private static int number(final View row) {
		return Integer.parseInt(((TextView) row.findViewById(R.id.hull)).getText().toString());
	}

	/** The server sends the entity into the own sector. */
	private void arrive(final Entity e) throws Exception {
		Harness.Server.broadcast(new UpdateEntity(e));
		_h.await(() -> Game.State.getEntity(e.ID) != null, "the arrival of " + e.getName());
	}

	private static ShipEntity ship(final int id, final short corp, final int shipClass, final boolean pvp) {
		final ShipEntity s = new ShipEntity(id, Harness.playerId("Vega"), corp, (short) -32768, (byte) shipClass);
		s.PvPFlag = pvp;
		return s;
	}

	/** Presses a button of the list and log filters, opened from the settings. */
	private void listFilter(final int button) throws Exception {
		_h.Activity.onBackPressed();
		_h.click(_h.view(R.id.settingsdialog, R.id.button_entityfilter));
		_h.click(_h.view(R.id.filterdialog, button));
		_h.Activity.onBackPressed();
		_h.pump(300);
	}

	private String status() {
		return _h.text(R.id.action_status);
	}

	@Test
	public void entityListsShowARowPerEntityByTypeAndRelationUnderTheListFilters() throws Exception {
		_h = Harness.inGame();
		final String me = Game.getMyPlayer().Name + "/Courier";
		final String[] all = { me, "StarPort", "Earth", "Desert Planet", "Vega/Frigate", "Vega/Freighter" };
		assertEquals(List.of(me, "StarPort"), rows(R.id.friendlist, all));
		assertEquals(List.of("Earth"), rows(R.id.enemylist, all));
		_h.jump(4);
		assertEquals(List.of(me), rows(R.id.friendlist, all));
		assertEquals(List.of("Desert Planet", "Vega/Frigate"), rows(R.id.enemylist, all));
		arrive(ship(90001, Game.getMyShip().RealCorpID, 3, false));
		_h.pump(300);
		assertEquals(List.of("Desert Planet", "Vega/Frigate", "Vega/Freighter"), rows(R.id.enemylist, all));

		listFilter(R.id.button_3); // hide enemies
		assertEquals(List.of("Desert Planet", "Vega/Freighter"), rows(R.id.enemylist, all));
		listFilter(R.id.button_0); // two columns: allies join the friends
		assertEquals(List.of(me, "Vega/Freighter"), rows(R.id.friendlist, all));
		assertEquals(List.of("Desert Planet"), rows(R.id.enemylist, all));
		listFilter(R.id.button_2); // hide allies
		assertEquals(List.of(me), rows(R.id.friendlist, all));
		listFilter(R.id.button_9); // reset
		assertEquals(List.of("Desert Planet", "Vega/Frigate", "Vega/Freighter"), rows(R.id.enemylist, all));
	}

	@Test
	public void attackAndFollowFromTheNpcRowHitBothSidesAndThirtySecondsWithoutAttackingDropTheTarget() throws Exception {
		_h = Harness.inGame();
		_h.jump(7);
		final View npc = _h.row("Veteran Warrior");
		final int id = ((ListItem) npc.getTag()).EntityID, hull = number(npc);
		int mark = Harness.mark();
		_h.click(npc);
		assertEquals(id, _h.sent(RequestAttack.class, mark).TargetID);
		_h.await(() -> status().contains("Attacking Veteran Warrior"), "the attack shown");
		_h.await(() -> number(npc) < hull && Game.getMyShip().Hull < 200, "hits on both sides");
		_h.await(() -> Integer.parseInt(_h.text(R.id.status_hull)) < 200, "the hull shown");
		assertTrue(_h.log().matches("(?s).*(attacks|CRITICALS) Veteran Warrior for \\d+ damage!.*"));
		assertTrue(_h.log().matches("(?s).*Veteran Warrior (attacks|MISSES) .*"));

		mark = Harness.mark();
		_h.click(npc);
		assertEquals(NONE, _h.sent(RequestAttack.class, mark).TargetID);
		_h.await(() -> !status().contains("Attacking"), "the attack stopped");

		mark = Harness.mark();
		npc.performLongClick();
		assertEquals(id, _h.sent(RequestFollow.class, mark).TargetID);
		assertEquals(id, Harness.received(RequestAttack.class, mark).TargetID);
		_h.await(() -> status().contains("Following Veteran Warrior") && status().contains("Attacking Veteran Warrior"), "attack and follow shown");
		assertTrue(_h.log().contains("Started Following Veteran Warrior"));

		// Thirty seconds of game time without an own attack drop the target, not the follow.
		mark = Harness.mark();
		Game.update(30000);
		assertEquals(NONE, _h.sent(RequestAttack.class, mark).TargetID);
		_h.await(() -> !status().contains("Attacking") && status().contains("Following Veteran Warrior"), "the target dropped");
	}

	@Test
	public void repairWithMetalOnTheOwnShipWithBlackDollarsAndAtTheStarPort() throws Exception {
		_h = Harness.inGame();
		_h.click(_h.row("Earth"));
		assertTrue(_h.log().contains("You can't repair that!"));
		_h.jump(7);
		final View npc = _h.row("Veteran Warrior");
		_h.click(npc);
		_h.await(() -> Game.getMyShip().Hull < 200, "the NPC to strike back");
		_h.click(npc);

		_h.click(_h.row(Game.getMyPlayer().Name));
		_h.click(_h.view(R.id.shipdialog, R.id.button_repair));
		assertTrue(_h.log().contains("Repairing " + Game.getMyPlayer().Name + "'s Courier using Metal..."));
		_h.await(() -> _h.text(R.id.status_metals).equals("9") && _h.log().contains("'s Courier REPAIRS "), "the metal repair");
		int mark = Harness.mark();
		_h.click(_h.view(R.id.button_repair_blackdollars));
		assertTrue(_h.log().contains("BlackDollar Repair is on cooldown..."));
		assertNull(Harness.received(RequestRepairBlackDollar.class, mark));

		_h.await(() -> Game.RepairCooldownMS <= 0 && Game.getMyShip().Hull < 200, "the cooldown and another hit");
		_h.click(_h.view(R.id.button_repair_blackdollars));
		_h.await(() -> _h.text(R.id.status_blackdollars).equals("18") && _h.log().contains("Repairing with BlackDollars..."), "the BlackDollar repair");

		_h.await(() -> Game.getMyShip().Hull < 200, "another hit");
		_h.jump(3);
		final int hull = Game.getMyShip().Hull;
		assertTrue(hull < 200);
		_h.click(_h.row("StarPort"));
		assertTrue(_h.shown(R.id.starportdialog));
		_h.click(_h.view(R.id.starportdialog, R.id.button_repair_hull));
		_h.await(() -> _h.text(R.id.status_hull).equals("200"), "the star port repair");
		assertEquals(5000 - 2 * (200 - hull), Game.Credits);
		assertTrue(_h.log().contains("StarPort REPAIRS "));
	}

	@Test
	public void tappingAResourceNodeHarvestsItLogsTheYieldAndStartsTheCooldown() throws Exception {
		_h = Harness.inGame();
		_h.jump(3);
		final View node = row(R.id.friendlist, ResourceNodeListItem.class);
		final int mark = Harness.mark();
		node.performClick();
		node.performClick(); // at once: the cooldown holds before the server's answer
		assertEquals(((ListItem) node.getTag()).EntityID, _h.sent(RequestHarvest.class, mark).TargetID);
		_h.await(() -> _h.text(R.id.status_metals).equals("14"), "the metal");
		assertTrue(_h.log().contains("Harvester is on cooldown!"));
		assertTrue(_h.log().contains("'s Courier harvests Large Metal Asteroid..."));
		assertTrue(_h.log().contains("'s Courier | +4 Metals"));
		assertFalse(_h.text(R.id.status_harvesttime).isEmpty());
		int harvests = 0;
		for (Object c : Harness.Server.getReceived().subList(mark, Harness.mark())) if (c instanceof RequestHarvest) harvests++;
		assertEquals(1, harvests);
	}

	/** The target is refused with the message: the attack is dropped here and at the server. */
	private void refused(final int id, final String message) throws Exception {
		final int mark = Harness.mark();
		Game.setAttackId(id);
		assertEquals(message, NONE, _h.sent(RequestAttack.class, mark).TargetID);
		assertEquals(NONE, Game.getAttackId());
		_h.await(() -> _h.log().contains(message), message);
	}

	@Test
	public void attackRulesRefuseEarthFriendsNeutralsProtectedTargetsAndEngagedSectors() throws Exception {
		_h = Harness.inGame();
		final short other = 77;
		int earth = NONE;
		for (Entity e : Game.State.getEntityAL()) if (e.Type == 1) earth = e.ID;
		final PlanetEntity neutral = new PlanetEntity(91001, (short) 500, NONE, (short) -32768, (short) -32768, (byte) 5);
		final PlanetEntity planet = new PlanetEntity(91002, (short) 500, NONE, other, other, (byte) 3);
		final GarrisonEntity garrison = new GarrisonEntity(91003, (short) 500, NONE, other, other, (byte) 1);
		final DefensePlatformEntity platform = new DefensePlatformEntity(91004, (short) 500, NONE, other, other, (byte) 1);
		for (Entity e : new Entity[] { neutral, planet, garrison, ship(91005, Game.getMyShip().RealCorpID, 3, false) }) arrive(e);

		refused(earth, "You cannot attack that!");
		refused(Game.MyShipID, "Cannot attack friendly targets!");
		refused(91005, "Cannot attack friendly targets!");
		refused(neutral.ID, "Cannot attack neutral targets!");
		refused(planet.ID, "Planet is protected by a Garrison!");
		arrive(platform);
		refused(planet.ID, "Planet is protected by a Defense Platform!");
		refused(garrison.ID, "Garrison is protected by a Defense Platform!");

		final ClientSector here = Game.MySector;
		Harness.Server.broadcast(new UpdateSector((byte) 0, here.X, here.Y, (byte) 1, 10000, here.Links));
		_h.await(() -> here.Status == 1, "the engagement notice");
		refused(platform.ID, "Sector Engagement will begin soon!");
		Harness.Server.broadcast(new UpdateSector((byte) 0, here.X, here.Y, (byte) 0, 0, here.Links));
		_h.await(() -> here.Status == 0, "the engagement's end");
		final int mark = Harness.mark();
		Game.setAttackId(platform.ID);
		assertEquals(platform.ID, _h.sent(RequestAttack.class, mark).TargetID);
		assertEquals(platform.ID, Game.getAttackId());
	}

	@Test
	public void relationsColourRowsAndLogTitlesAndTheMoveLogLevelsFilterByRelation() throws Exception {
		_h = Harness.inGame();
		final short mine = Game.getMyShip().RealCorpID, theirs = Game.State.getPlayer(Harness.playerId("Vega")).CorpID;
		assertEquals(0xFF40FF40, titleColour(_h.row(Game.getMyPlayer().Name)));

		arrive(ship(92001, theirs, 7, true));
		_h.await(() -> _h.logLine("Vega's Destroyer arrived!") != null, "the enemy's arrival");
		assertEquals(0xFFFF5050, Harness.colour(_h.logLine("Vega's Destroyer arrived!")));

		listFilter(R.id.button_6); // moves of players only
		arrive(new NpcEntity(92002, (short) 100, (byte) 0, (byte) 1));
		arrive(ship(92003, theirs, 5, false));
		_h.await(() -> _h.logLine("Vega's Corvette arrived!") != null, "the neutral's arrival");
		assertEquals(0xFFFFFF40, Harness.colour(_h.logLine("Vega's Corvette arrived!")));
		assertNull(_h.logLine("Drone arrived!"));

		listFilter(R.id.button_6); // moves of allies only
		arrive(ship(92004, theirs, 8, false));
		arrive(ship(92005, mine, 3, false));
		_h.await(() -> _h.logLine("Vega's Freighter arrived!") != null, "the ally's arrival");
		assertEquals(0xFF50A0FF, Harness.colour(_h.logLine("Vega's Freighter arrived!")));
		assertNull(_h.logLine("Vega's Cruiser arrived!"));

		listFilter(R.id.button_6); // own moves only
		arrive(ship(92006, mine, 9, false));
		_h.pump(300);
		assertNull(_h.logLine("Vega's Hauler arrived!"));

		assertEquals(0xFFFF5050, titleColour(row(R.id.enemylist, "Destroyer")));
		assertEquals(0xFFFFFF40, titleColour(row(R.id.enemylist, "Corvette")));
		assertEquals(0xFF50A0FF, titleColour(row(R.id.enemylist, "Freighter")));
		Harness.Server.broadcast(new ChangePvPFlagEvent(Game.MyShipID, true));
		_h.await(() -> titleColour(_h.row(Game.getMyPlayer().Name)) == Utility.LTRED, "the own flagged ship in light red");
	}
}
