/*
 * Settings panel. Each toggle button flips or cycles a global setting, sets Game.QueueSave so the
 * change gets saved, and calls update to rewrite its label from the current values. Other buttons
 * open the filter dialog or the tutorial, open web pages in another app, leave the game with or
 * without a defensive exit, or return to the menu. update reads only global state, so its
 * arguments are unused and the handlers pass nulls.
 */
package mitetor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import mitetor.client.R;
import mitetor.library.GarrisonEntity;
import mitetor.library.ShipEntity;

public class SettingsDialog extends GameDialog
{
    /**
     * Only these buttons are kept as fields because update rewrites their labels. The remaining
     * buttons are just wired in the constructor.
     */
    private final Button _entityFilterButton;
    private final Button _chatFilterButton;
    private final Button _musicButton;
    private final Button _soundButton;
    private final Button _visualsButton;
    private final Button _backgroundButton;
    private final Button _invitesButton;
    private final Button _tradesButton;

    public SettingsDialog(final GameActivity parent) {
        super(parent, R.id.settingsdialog);

        _entityFilterButton = (Button) Layout.findViewById(R.id.button_entityfilter);
        _chatFilterButton = (Button) Layout.findViewById(R.id.button_chatfilter);
        _musicButton = (Button) Layout.findViewById(R.id.button_music);
        _soundButton = (Button) Layout.findViewById(R.id.button_sound);
        _visualsButton = (Button) Layout.findViewById(R.id.button_visuals);
        _backgroundButton = (Button) Layout.findViewById(R.id.button_background);
        _invitesButton = (Button) Layout.findViewById(R.id.button_invites);
        _tradesButton = (Button) Layout.findViewById(R.id.button_trades);

        // All dialogs, this one included, are hidden before the filter opens. ENTITY_LIST_FILTER is
        // used here and CHAT_FILTER for chat.
        _entityFilterButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)  {
                Sound.beep();
                Parent.Dialogs.hideDialogs(null);
                Parent.Dialogs.Filter.show(FilterDialog.ENTITY_LIST_FILTER);
            }
        });

        // The Invites, Trades and Visuals toggles follow the same pattern: flip the flag, queue a
        // save, then refresh the labels.
        _invitesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sound.beep();
                GameSettings.Invites = !GameSettings.Invites;
                Game.QueueSave = true;
                update(null, null, null);
            }
        });

        _tradesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sound.beep();
                GameSettings.Trades = !GameSettings.Trades;
                Game.QueueSave = true;
                update(null, null, null);
            }
        });

        _visualsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sound.beep();
                GameSettings.Visuals = !GameSettings.Visuals;
                Game.QueueSave = true;
                update(null, null, null);
            }
        });

        _soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sound.beep();
                // Sound cycles downward: 3 goes to 2, then 1, then 0, then back to 3. Any value
                // outside 1 to 3 also goes to 3. Reaching 0 calls recycleSounds.
                byte level = Sound.getSOUND();
                if ((level > 0) && (level <= 3))
                    level--;
                else
                    level = 3;
                Sound.setSOUND(level);
                Game.QueueSave = true;
                if (level <= 0)
                    Sound.recycleSounds();
                update(null, null, null);
            }
        });

        _musicButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Sound.beep();
                // Music uses the same 3, 2, 1, 0, 3 cycle. At 0 the music stops, and on the jump
                // back to 3 it is started through the parent activity. The steps to 2 and 1 only
                // store the new level here.
                byte level = Sound.getMUSIC();
                if ((level > 0) && (level <= 3))
                    level--;
                else
                    level = 3;
                Sound.setMUSIC(level);
                Game.QueueSave = true;
                if (level <= 0)
                    Sound.stopMusic();
                else if (level == 3)
                    Sound.playMusic(Parent);
                update(null, null, null);
            }
        });

        _chatFilterButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view) {
                Sound.beep();
                Parent.Dialogs.hideDialogs(null);
                Parent.Dialogs.Filter.show(FilterDialog.CHAT_FILTER);
            }
        });

        _backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sound.beep();
                // Background steps through 0 to 10. Values 0 to 9 are incremented, while 10,
                // negatives and anything above fall back to 0. update labels any value of 10 or
                // more as OFF.
                if ((GameSurfaceView.BackgroundImg >= 0) && (GameSurfaceView.BackgroundImg <= 9))
                    GameSurfaceView.BackgroundImg++;
                else
                    GameSurfaceView.BackgroundImg = 0;
                Game.QueueSave = true;
                update(null, null, null);
            }
        });

        Layout.findViewById(R.id.button_tutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Parent.Dialogs.showHelp(false);
            }
        });

        Layout.findViewById(R.id.button_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFacebook();
            }
        });

        Layout.findViewById(R.id.button_forums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showForums();
            }
        });

        Layout.findViewById(R.id.button_exit_defend).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // A defensive exit needs a connection, mode 2, a garrison that is friendly to the
                // ship, and a RealClass above 0. DefendSector is set before shutdown and finish,
                // and return skips the alert. If any check fails, the alert plays, and the last
                // two checks also post a message.
                if ((Game.Network.isConnected()) && (Mode.getMode() == 2)) {
                    final GarrisonEntity garrison = Game.State.getGarrison();
                    final ShipEntity ship = Game.getMyShip();
                    if ((garrison != null) && (garrison.isFriend(ship))) {
                        if (ship.RealClass > 0) {
                            NetworkManager.DefendSector = true;
                            Parent.Dialogs.hideDialogs(null);
                            parent.shutdown();
                            parent.finish();
                            return;
                        }
                        Parent.addEvent("[y]Shuttles may not Defensive Exit", (byte)1);
                    } else
                        Parent.addEvent("[y]Defensive Exit only at friendly Garrisons", (byte)1);
                }
                Sound.alert();
            }
        });

        Layout.findViewById(R.id.button_exit_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain exit sets DefendSector to false, so a value left true from earlier does
                // not carry into this shutdown.
                NetworkManager.DefendSector = false;
                Parent.Dialogs.hideDialogs(null);
                parent.shutdown();
                parent.finish();
            }
        });

        Layout.findViewById(R.id.button_exit_menu).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view) {
                // Dialogs are hidden even when the return fails. A return to the menu needs a
                // connection and mode 2; it then shuts down, starts up again, and switches to mode
                // 1 with the last activity ident.
                Parent.Dialogs.hideDialogs(null);
                if ((Game.Network.isConnected()) && (Mode.getMode() == 2)) {
                    NetworkManager.DefendSector = false;

                    parent.shutdown();
                    parent.startup();
                    Mode.setMode(1, Mode.getLastActivityIdent());
                } else
                    Sound.alert();
            }
        });
    }

    /**
     * Each link opens its page through an ACTION_VIEW intent from the parent activity. If no
     * installed app handles the intent, Android's startActivity throws an
     * ActivityNotFoundException.
     */
    public final void showForums() {
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.studio.example/forum/?cat=2"));
        Parent.startActivity(intent);
    }

    public final void showWiki() {
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.studio.example/tib/wiki/"));
        Parent.startActivity(intent);
    }

    public final void showFacebook() {
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/examplestudio"));
        Parent.startActivity(intent);
    }

    @Override
    public final void update(ClientPlayer myPlayer, ShipEntity myShip, ClientSector mySector) {
        setTextView(_visualsButton, GameSettings.Visuals ? "Visuals: ON" : "Visuals: OFF");

        // Music and sound levels 0, 1 and 3 get their own labels. Level 2 and any other value show
        // MID.
        switch (Sound.getMUSIC()) {
            case 0:
                setTextView(_musicButton, "Music: OFF");
                break;
            case 1:
                setTextView(_musicButton, "Music: LOW");
                break;
            case 3:
                setTextView(_musicButton, "Music: HIGH");
                break;
            default:
                setTextView(_musicButton, "Music: MID");
                break;
        }
        switch (Sound.getSOUND()) {
            case 0:
                setTextView(_soundButton, "Sound: OFF");
                break;
            case 1:
                setTextView(_soundButton, "Sound: LOW");
                break;
            case 3:
                setTextView(_soundButton, "Sound: HIGH");
                break;
            default:
                setTextView(_soundButton, "Sound: MID");
                break;
        }

        // Values below 10 show the image number, for example "Background 4". Any value of 10 or
        // more shows OFF.
        setTextView(_backgroundButton, GameSurfaceView.BackgroundImg >= 10 ? "Background: OFF" : "Background " + GameSurfaceView.BackgroundImg);
        setTextView(_tradesButton, GameSettings.Trades ? "See Trades: ON" : "See Trades: OFF");
        setTextView(_invitesButton, GameSettings.Invites ? "See Invites: ON" : "See Invites: OFF");
    }
}
