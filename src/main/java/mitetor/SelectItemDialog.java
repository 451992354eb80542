/*
 * Base for dialogs that list equipment items and let the player pick one, with subclasses
 * supplying onSelect and onCancel. The constructor links an ItemSelector to the list and detail
 * views, wires Select and Cancel, and shows the dialog at once. While the dialog is shown, show
 * and hide record it in Parent.Dialogs.LastSelectItem. update asks the selector to refresh the
 * credit values of the stored items.
 */
package mitetor;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mitetor.client.R;
import mitetor.library.EquipmentItem;
import mitetor.library.ShipEntity;

public abstract class SelectItemDialog extends GameDialog
{
    final ItemView _itemView;
    final LinearLayout _itemList;
    private final ArrayList<EquipmentItem> _items;
    private final ItemSelector _selector;

    public SelectItemDialog(final GameActivity parent, final String title, final String selectButtonTitle, final ArrayList<EquipmentItem> items) {
        super(parent, R.id.selectitemdialog);

        _itemView = new ItemView(parent, Layout.findViewById(R.id.itemview));
        _itemList = (LinearLayout) Layout.findViewById(R.id.itemlist);
        final Button select = (Button)Layout.findViewById(R.id.button_select);
        ((TextView) Layout.findViewById(R.id.title)).setText(title);
        select.setText(selectButtonTitle);

        _items = items;
        // The selector owns the selection state. Select reads the chosen item from it, and update
        // hands it the same list, view and items.
        _selector = new ItemSelector(parent, _itemList, _itemView);

        select.findViewById(R.id.button_select).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v) {
                // Exceptions from the selector or from the subclass's onSelect are printed and
                // swallowed, so hide still runs. The dialog closes after every tap on Select,
                // including one with no item chosen, which plays the alert.
                try
                {
                    final EquipmentItem item = _selector.getSelectedItem();
                    if (item != null) {
                        onSelect(item);
                        Sound.on();
                    } else {
                        Sound.alert();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hide();
            }
        });

        Layout.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with Select, a failure in onCancel is printed and the dialog is hidden
                // anyway.
                try
                {
                    Sound.off();
                    onCancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hide();
            }
        });


        // The dialog appears as soon as it is constructed. Because show is final, subclasses
        // cannot change what this step does.
        show();
    }

    @Override
    public final void show() {
        super.show();
        // Dialogs is checked for null before use. show points LastSelectItem at this dialog, and
        // hide sets it back to null.
        if (Parent.Dialogs != null)
            Parent.Dialogs.LastSelectItem = this;
    }

    @Override
    public void hide() {
        super.hide();
        if (Parent.Dialogs != null)
            Parent.Dialogs.LastSelectItem  = null;
    }

    public abstract void onSelect(EquipmentItem item);
    public abstract void onCancel();

    @Override
    public void update(ClientPlayer myPlayer, ShipEntity myShip, ClientSector mySector) {
        _selector.updateActualCreditValue(_itemList, _itemView, _items);
    }
}
