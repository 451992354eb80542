/*
 * Shows the player's name and corporation, the ship's resource capacity and cargo counts, and
 * progress toward the next level in a title bar. update makes the bar visible and fills every
 * label on each call, and hide collapses it with GONE, so the bar stays hidden until update is
 * called again.
 */
package mitetor;

import android.view.View;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.LevelHelper;
import mitetor.library.ShipEntity;
import mitetor.library.StringUtility;

public class ShipActionsTitleBar extends ViewManager
{
    private final View _layout;
    private final TextView _name;
    private final TextView _corporation;
    private final TextView _stackSize;
    private final TextView _organics;
    private final TextView _gas;
    private final TextView _metals;
    private final TextView _radioactives;
    private final TextView _darkmatter;
    private final TextView _xp;

    public ShipActionsTitleBar(final GameActivity parent, final View layout) {
        super(parent);

        _layout = layout;

        _name = (TextView)_layout.findViewById(R.id.name);
        _corporation = (TextView)_layout.findViewById(R.id.corporation);
        _stackSize = (TextView)_layout.findViewById(R.id.count_stacksize);
        _organics = (TextView)_layout.findViewById(R.id.count_organics);
        _gas = (TextView)_layout.findViewById(R.id.count_gas);
        _metals = (TextView)_layout.findViewById(R.id.count_metals);
        _radioactives = (TextView)_layout.findViewById(R.id.count_radioactives);
        _darkmatter = (TextView)_layout.findViewById(R.id.count_darkmatter);
        _xp = (TextView)_layout.findViewById(R.id.xp);
    }

    public final void hide() {
        setViewVisibility(_layout, View.GONE);
    }

    /**
     * player and ship are dereferenced without checks, so both must be non-null. A null
     * player.Corp gives an empty corporation label.
     */
    public final void update(final ClientPlayer player, final ShipEntity ship) {
        setViewVisibility(_layout, View.VISIBLE);

        setTextView(_name, player.Name);
        setTextView(_corporation, (player.Corp == null) ? "" : player.Corp.Name);
        setTextView(_stackSize, Integer.toString(ship.getResourceCapacity()));
        setTextView(_organics, Integer.toString(ship.Organics));
        setTextView(_gas, Integer.toString(ship.Gas));
        setTextView(_metals, Integer.toString(ship.Metals));
        setTextView(_radioactives, Integer.toString(ship.Radioactives));
        setTextView(_darkmatter, Integer.toString(ship.DarkMatter));

        // The level is cast to int and used as an index into LevelXP. For example, if
        // LevelXP[level + 1] is 5000 and RealXP is 3200, the 1800 remaining passes through
        // StringUtility.getCommas. At the last index the number is left out, so the text reads
        // "Next Level in  XP".
        final int level = (int)ship.getLevel(true);
        final StringBuilder sb = new StringBuilder("Level ");
        sb.append(level);
        sb.append(" - Next Level in ");
        if (level < LevelHelper.LevelXP.length - 1)
            sb.append(StringUtility.getCommas(LevelHelper.LevelXP[level + 1] - ship.RealXP));
        sb.append(" XP");

        setTextView(_xp, sb.toString());
    }

}
