/*
 * Lets the player build a resource transfer by tapping buttons that add 1, 10 or 100 units of dark
 * matter, radioactives, metals, gas or organics to a RequestResourceCommand, then sends that
 * command over the network. prompt shows the dialog and stores the command, and the increment
 * buttons change that one shared object in place. update passes the command and the ship to
 * clampSource, then shows the amount queued for each resource beside what the ship would keep.
 * hide drops the command, so later taps only play a sound and later update calls close the dialog
 * again. Accept sends only a command that is set and not empty.
 */
package mitetor;

import android.view.View;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.RequestResourceCommand;
import mitetor.library.ShipEntity;

public class ResourceTransactionDialog extends GameDialog
{
    /**
     * Each resource has a pair of labels. The transfer label shows the amount in the command and
     * is blank when that amount is zero. The ship label shows the ship's stock minus that amount.
     */
    private final TextView _darkMatterTransferCount;
    private final TextView _darkMatterShipCount;
    private final TextView _radioactiveTransferCount;
    private final TextView _radioactiveShipCount;
    private final TextView _metalTransferCount;
    private final TextView _metalShipCount;
    private final TextView _gasTransferCount;
    private final TextView _gasShipCount;
    private final TextView _organicTransferCount;
    private final TextView _organicShipCount;

    /**
     * This is the command being edited, and it is non-null only between prompt and hide. The
     * handlers change the object the caller passed in rather than a copy, so the caller's command
     * holds the edits. Every handler checks for null because a tap can arrive after hide.
     */
    private RequestResourceCommand _command;

    public ResourceTransactionDialog(final GameActivity parent) {
        super(parent, R.id.resourcetransactiondialog);

        _darkMatterTransferCount = (TextView) Layout.findViewById(R.id.darkmatter_transfer);
        _darkMatterShipCount = (TextView) Layout.findViewById(R.id.darkmatter_ship);
        _radioactiveTransferCount = (TextView) Layout.findViewById(R.id.radioactive_transfer);
        _radioactiveShipCount = (TextView) Layout.findViewById(R.id.radioactive_ship);
        _metalTransferCount = (TextView) Layout.findViewById(R.id.metal_transfer);
        _metalShipCount = (TextView) Layout.findViewById(R.id.metal_ship);
        _gasTransferCount = (TextView) Layout.findViewById(R.id.gas_transfer);
        _gasShipCount = (TextView) Layout.findViewById(R.id.gas_ship);
        _organicTransferCount = (TextView) Layout.findViewById(R.id.organic_transfer);
        _organicShipCount = (TextView) Layout.findViewById(R.id.organic_ship);

        Layout.findViewById(R.id.button_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty command plays an alert and leaves the dialog open. After a
                // send, hide clears _command, so a second tap on Accept finds null and only plays
                // the alert instead of sending again.
                if ((_command != null) && (!_command.isEmpty())) {
                    Parent.addEvent("[g]Transferring Resources...", (byte) 8);
                    Sound.info();

                    Game.Network.send(_command);
                    hide();
                } else {
                    Sound.alert();
                }
            }
        });

        Layout.findViewById(R.id.button_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear resets the counts inside the existing command. No handler calls update, so
                // the labels change only when update next runs.
                if (_command != null) {
                    Sound.beep();
                    _command.clear();
                } else {
                    Sound.alert();
                }
            }
        });

        Layout.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.off();
                hide();
            }
        });

        // Increment handlers put no limit on the amount. For example, three taps on the 100 button
        // give 300, and clampSource is applied to that value in update before anything is shown.
        // The tic sound plays even when there is no command to change.
        Layout.findViewById(R.id.radioactive_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.tic();
                if (_command != null)
                    _command.Radioactives++;
            }
        });
        Layout.findViewById(R.id.radioactive_dup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.tic();
                if (_command != null)
                    _command.Radioactives += 10;
            }
        });
        Layout.findViewById(R.id.radioactive_tup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.tic();
                if (_command != null)
                    _command.Radioactives += 100;
            }
        });

        Layout.findViewById(R.id.metal_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.tic();
                if (_command != null)
                    _command.Metals++;
            }
        });
        Layout.findViewById(R.id.metal_dup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.tic();
                if (_command != null)
                    _command.Metals += 10;
            }
        });
        Layout.findViewById(R.id.metal_tup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.tic();
                if (_command != null)
                    _command.Metals += 100;
            }
        });

        Layout.findViewById(R.id.organic_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.tic();
                if (_command != null)
                    _command.Organics++;
            }
        });
        Layout.findViewById(R.id.organic_dup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.tic();
                if (_command != null)
                    _command.Organics += 10;
            }
        });
        Layout.findViewById(R.id.organic_tup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.tic();
                if (_command != null)
                    _command.Organics += 100;
            }
        });

        Layout.findViewById(R.id.gas_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.tic();
                if (_command != null)
                    _command.Gas++;
            }
        });
        Layout.findViewById(R.id.gas_dup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.tic();
                if (_command != null)
                    _command.Gas += 10;
            }
        });
        Layout.findViewById(R.id.gas_tup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.tic();
                if (_command != null)
                    _command.Gas += 100;
            }
        });

        Layout.findViewById(R.id.darkmatter_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.tic();
                if (_command != null)
                    _command.DarkMatter++;
            }
        });
        Layout.findViewById(R.id.darkmatter_dup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.tic();
                if (_command != null)
                    _command.DarkMatter += 10;
            }
        });
        Layout.findViewById(R.id.darkmatter_tup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound.tic();
                if (_command != null)
                    _command.DarkMatter += 100;
            }
        });

    }

    /**
     * The dialog is shown first and then _command is set. The update call must come after that
     * assignment: with _command still null, update would take the hide branch. Because myShip is
     * null here, update returns early, and the labels keep their old text until an update arrives
     * with a ship.
     */
    public final void prompt(final RequestResourceCommand command) {
        super.show();
        _command = command;
        update(null, null, null);
    }

    @Override
    public final void hide() {
        // Clearing _command sends every later update call to the else branch, and that branch
        // hides the dialog again, so it stays closed.
        super.hide();
        _command = null;
    }

    @Override
    public final void update(ClientPlayer myPlayer, ShipEntity myShip, ClientSector mySector) {
        if (_command != null) {
            // No ship yet (e.g. right after prompt): wait for the next update
            if (myShip == null)
                return;
            // clampSource is applied before any label is computed, so both labels come from the
            // same command values. For example, a ship with 50 metals and a command of 30 shows
            // "30" to transfer and "20" left. With a command of 0 the transfer label is blank and
            // the ship label shows "50".
            _command.clampSource(myShip);
            setTextView(_darkMatterTransferCount, (_command.DarkMatter == 0) ? "" : Integer.toString(_command.DarkMatter));
            setTextView(_darkMatterShipCount, Integer.toString(myShip.DarkMatter - _command.DarkMatter));
            setTextView(_radioactiveTransferCount, (_command.Radioactives == 0) ? "" : Integer.toString(_command.Radioactives));
            setTextView(_radioactiveShipCount, Integer.toString(myShip.Radioactives - _command.Radioactives));
            setTextView(_metalTransferCount, (_command.Metals == 0) ? "" : Integer.toString(_command.Metals));
            setTextView(_metalShipCount, Integer.toString(myShip.Metals - _command.Metals));
            setTextView(_gasTransferCount, (_command.Gas == 0) ? "" : Integer.toString(_command.Gas));
            setTextView(_gasShipCount, Integer.toString(myShip.Gas - _command.Gas));
            setTextView(_organicTransferCount, (_command.Organics == 0) ? "" : Integer.toString(_command.Organics));
            setTextView(_organicShipCount, Integer.toString(myShip.Organics - _command.Organics));
        } else {
            hide();
        }
    }
}
