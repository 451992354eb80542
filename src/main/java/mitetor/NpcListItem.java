/*
 * Shows an NPC as a list row, with an orange title, a faction subtitle and a class icon. A tap
 * toggles attack on the NPC; a long press sets it as the attack target and, in some cases, as the
 * follow target.
 */
package mitetor;

import mitetor.client.R;
import mitetor.library.CombatEntity;
import mitetor.library.Entity;
import mitetor.library.NpcClass;
import mitetor.library.NpcEntity;
import mitetor.library.NpcFaction;
import mitetor.library.NpcLevel;
import mitetor.library.ShipEntity;

public class NpcListItem extends CombatEntityListItem {
    protected NpcListItem(GameActivity parent) {
        super(parent, R.layout.minorentitylistitem);
    }

    public final void show(NpcEntity npc) {
        super.show(npc);
        // Level 1 NPCs show only their class name; at any other level the level name comes first.
        if (npc.Level == 1)
            setTitle(NpcClass.getName(npc.Class), Utility.LTORANGE);
        else
            setTitle(NpcLevel.getName(npc.Level) + " " + NpcClass.getName(npc.Class), Utility.LTORANGE);
        setSubTitle(NpcFaction.getName(NpcClass.getFaction(npc.Class)));
        setIcon(Media.getNpcIconId(npc.Class));
    }

    @Override
    protected void onLongClick(Entity entity) {
        Game.setAttackId(entity.ID);
        final ShipEntity myShip = Game.getMyShip();
        // The cast assumes that any entity being followed is a CombatEntity.
        final CombatEntity follow = (CombatEntity) Game.State.getEntity(Game.getFollowId());
        // The NPC becomes the follow target unless the ship is already following a friend, so
        // following an ally is kept.
        if ((follow == null) || (!myShip.isFriend(follow)))
            Game.setFollowId(entity.ID);
        // The sound plays only while the attack cooldown is still running.
        if (Game.AttackCooldownMS > 0) {
            Sound.on();
        }
    }

    @Override
    protected void onClick(Entity entity) {
        Game.toggleAttack(entity.ID);
    }
}
