/*
 * Shows a mines entity as a list row, with a title coloured by relation and a subtitle for the
 * owner. Tapping or long-pressing a row repairs or attacks the mines, depending on their relation.
 */
package mitetor;

import mitetor.client.R;
import mitetor.library.Entity;
import mitetor.library.MinesEntity;

public class MinesListItem extends CombatEntityListItem {

    public MinesListItem(GameActivity parent) {
        super(parent, R.layout.minorentitylistitem);
        setIcon(R.drawable.icon_mines);
    }

    public final void show(MinesEntity mines) {
        super.show(mines);
        setTitle("Mines", RelationshipType.getColor(mines.Relation));
        ClientCorp corp = Game.State.getCorp(mines.RealCorpID);
        // Shows "?" when the corporation is unknown, the alliance leader's name when the
        // corporation belongs to an alliance, and otherwise the corporation's name.
        setSubTitle(corp == null ? "?" : (corp.Alliance == null ? corp.Name : corp.Alliance.Leader.Name));
    }

    @Override
    protected void onLongClick(Entity entity) {
        // A long press does the same as a tap.
        onClick(entity);
    }

    @Override
    protected void onClick(Entity entity) {
        // Relations 1-3 are repaired, anything else is attacked
        switch (entity.Relation) {
            case 1:
            case 2:
            case 3:
                // The repair is made with the player's own ship.
                Game.tryRepair(Parent, Game.getMyShip(), entity);
                break;
            default:
                Game.toggleAttack(entity.ID);
                break;
        }
    }
}
