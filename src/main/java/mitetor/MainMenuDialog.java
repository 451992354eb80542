/*
 * Builds the main menu screen and the three panels on it: new account, server choice and login.
 * The login path runs in order: the login button shows the server list, a server button records
 * LastServer and LastServerName and opens the login panel, and submit sends a RequestLogin for
 * that server. New accounts skip the server list and always send server 0. The static LastServer,
 * LastServerName, LastAccount, LastPassword and SaveLogin fields are shared state that these
 * panels write. The panels report problems through Game.Network.Status, and update() copies that
 * text to the status view on each update.
 */
package mitetor;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mitetor.client.R;
import mitetor.library.RequestLogin;
import mitetor.library.Settings;
import mitetor.library.ShipClass;
import mitetor.library.ShipEntity;
import mitetor.library.StringUtility;

public class MainMenuDialog extends GameDialog {
    /**
     * Index of the chosen server, 0 to 4, from the server buttons; it picks the server in the
     * login request and the per-server data shown in each account row.
     */
    public static byte LastServer;
    /**
     * Taken from the text of the chosen server button and shown in the login panel header.
     */
    public static String LastServerName = null;
    /**
     * Overwritten on every submit that has a network connection, before validation, so they hold
     * the latest attempt even when it is rejected.
     */
    public static String LastAccount, LastPassword;
    /**
     * Flipped by the login panel's save button, which is green while this is true and black while
     * it is false.
     */
    public static boolean SaveLogin = true;
    /**
     * Field initializers run after super(...) returns, so they read Layout as that constructor
     * left it.
     */
    private final TextView _status = (TextView) Layout.findViewById(R.id.status);
    private final TextView _motd = (TextView) Layout.findViewById(R.id.motd);
    private final NewAccountDialog _newAccountDialog;
    private final LoginDialog _loginDialog;
    private final ServerDialog _serverDialog;
    /**
     * One static params object is shared by every account row, and each MainMenuDialog constructor
     * sets its margins again.
     */
    private static final LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    protected MainMenuDialog(GameActivity parent) {
        super(parent, R.id.mainmenulayout);
        // Sets 2 pixels of space above and below each account row in the login list.
        _params.setMargins(0, 2, 0, 2);

        _newAccountDialog = new NewAccountDialog(Parent);
        _loginDialog = new LoginDialog();
        _serverDialog = new ServerDialog();

        // The first step of the login path: refresh the web data, then show the server list rather
        // than the login form.
        Layout.findViewById(R.id.button_login).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                WebFiles.Populate();
                Sound.beep();
                _serverDialog.show();
            }
        });
        Layout.findViewById(R.id.button_newaccount).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                WebFiles.Populate();
                Sound.beep();
                _newAccountDialog.show();
            }
        });
        Layout.findViewById(R.id.button_tutorial).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Parent.Dialogs.showHelp(false);
            }
        });
        Layout.findViewById(R.id.button_forums).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Parent.Dialogs.Settings.showForums();
            }
        });
        Layout.findViewById(R.id.button_wiki).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Parent.Dialogs.Settings.showWiki();
            }
        });
        Layout.findViewById(R.id.button_eula).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Parent.Dialogs.EULA.show();
            }
        });
        Layout.findViewById(R.id.button_exit).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Shuts down the game first, then closes the activity.
                Parent.shutdown();
                Parent.finish();
            }
        });

        // Called last because show() hides the three panels, so all three must already exist.
        show();

    }

    @Override
    public final void show() {
        super.show();
        // Each show refreshes the web data and closes all three panels, so the menu always opens
        // on its plain button view.
        WebFiles.Populate();
        _newAccountDialog.hide();
        _loginDialog.hide();
        _serverDialog.hide();
        ((TextView) this.Layout.findViewById(R.id.version)).setText(GameActivity.Version);
    }

    /**
     * Form that creates an account, checks the input on the client and sends it to the server as a
     * new-account RequestLogin.
     */
    class NewAccountDialog extends ViewManager {
        private final View _newAccountLayout = MainMenuDialog.this.Layout.findViewById(R.id.newaccountdialog);
        private final EditText _name = (EditText) _newAccountLayout.findViewById(R.id.newaccountname);
        private final EditText _password1 = (EditText) _newAccountLayout.findViewById(R.id.newaccountpassword1);
        private final EditText _password2 = (EditText) _newAccountLayout.findViewById(R.id.newaccountpassword2);
        private final Button _submitButton = (Button) _newAccountLayout.findViewById(R.id.button_submit);
        private final TextView _hardcoreButton = (TextView) _newAccountLayout.findViewById(R.id.button_hardcore);
        /**
         * Cleared on every show(), so each new-account attempt starts with hardcore mode off.
         */
        private boolean _hardcore;

        public NewAccountDialog(GameActivity parent) {
            super(parent);
            _hardcoreButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Each tap flips the flag and sets the button's label and red or black frame
                    // to match; the on or off sound confirms the new state.
                    _hardcore = !_hardcore;
                    setTextView(_hardcoreButton, _hardcore ? "HARDCORE MODE ON" : "HARDCORE MODE OFF");
                    setViewBackground(_hardcoreButton, _hardcore ? R.drawable.frame_red : R.drawable.frame_black);
                    if (_hardcore) {
                        Sound.on();
                    } else {
                        Sound.off();
                    }
                }
            });
            _submitButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Resets the red error colouring from any earlier attempt before the
                        // fields are checked again.
                        _name.setTextColor(Color.WHITE);
                        _password1.setTextColor(Color.WHITE);
                        _password2.setTextColor(Color.WHITE);
                        // A request can only be built when an IV exists and the link is up,
                        // because the IV goes into the request.
                        if ((Game.Network.IV == null) || (!Game.Network.isConnected())) {
                            Game.Network.Status = "No Network Connection";
                        } else {
                            MainMenuDialog.LastAccount = Settings.stripAlphaNumericWithoutSpaces(_name.getText().toString());
                            MainMenuDialog.LastPassword = Settings.stripStandard(_password1.getText().toString());
                            String password2 = Settings.stripStandard(_password2.getText().toString());

                            // Only the first failing check is reported, in this order: name,
                            // length, password rules, match, then name inside password.
                            if (!Settings.isNameValid(MainMenuDialog.LastAccount)) {
                                _name.setTextColor(Color.RED);
                                Game.Network.Status = "ACCOUNT NAME INVALID";
                            } else if (MainMenuDialog.LastPassword.length() <= 6) {
                                _password1.setTextColor(Color.RED);
                                _password2.setTextColor(Color.RED);
                                Game.Network.Status = "PASSWORD MUST BE 7 OR MORE LENGTH";
                            } else if (!Settings.isPasswordValid(MainMenuDialog.LastPassword)) {
                                _password1.setTextColor(Color.RED);
                                _password2.setTextColor(Color.RED);
                                Game.Network.Status = "PASSWORD IS INVALID";
                            } else if (!MainMenuDialog.LastPassword.equals(password2)) {
                                _password1.setTextColor(Color.RED);
                                _password2.setTextColor(Color.RED);
                                Game.Network.Status = "PASSWORDS MUST MATCH";
                            } else if (MainMenuDialog.LastPassword.toLowerCase().contains(MainMenuDialog.LastAccount.toLowerCase())) {
                                _password1.setTextColor(Color.RED);
                                _password2.setTextColor(Color.RED);
                                Game.Network.Status = "PASSWORD MUST NOT CONTAIN NAME";
                            } else {
                                Game.Network.Status = "SUBMITTING NEW ACCOUNT...";
                                Sound.beep();
                                // Unlike a login, this request passes true together with the
                                // hardcore flag and always uses server 0, whatever LastServer
                                // holds.
                                RequestLogin request = new RequestLogin(MainMenuDialog.LastAccount, MainMenuDialog.LastPassword,
                                        Utility.getDeviceId(Parent), Utility.getDeviceInfo(), GameActivity.Version, true, _hardcore,
                                        Game.Network.IV, (byte) 0);
                                Game.Network.send(request);
                                hide();
                                // Returning here skips the alert below, which should only sound
                                // when a submit fails.
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached on any rejected check, on a missing connection, or after an
                    // exception.
                    Sound.alert();
                }
            });
            _newAccountLayout.findViewById(R.id.button_cancel).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Sound.beep();
                    hide();
                }
            });
        }

        /**
         * Each show blanks all three fields and resets hardcore mode, so nothing from an earlier
         * attempt is kept.
         */
        public final void show() {
            setViewVisibility(_newAccountLayout, View.VISIBLE);
            _name.setTextColor(Color.WHITE);
            _password1.setTextColor(Color.WHITE);
            _password2.setTextColor(Color.WHITE);
            _name.setText("");
            _password1.setText("");
            _password2.setText("");
            _name.requestFocus();
            _hardcore = false;
            setViewBackground(_hardcoreButton, R.drawable.frame_black);
            setTextView(_hardcoreButton, "HARDCORE MODE OFF");
        }

        public final void hide() {
            setViewVisibility(_newAccountLayout, View.GONE);
        }
    }

    /**
     * Login form for the server in LastServer, with a list of saved accounts under it that can
     * fill in the form.
     */
    class LoginDialog {
        /**
         * One row of the saved-account list; it keeps the Account it shows so that a tap can copy
         * its name and password into the form.
         */
        class AccountView {
            private Account _account = null;
            public final View Layout;
            private final ImageView _image;
            private final TextView _title, _info, _subtitle;

            public AccountView() {
                Layout = Parent.Inflater.inflate(R.layout.minorentitylistitem, null);
                Layout.setBackgroundResource(R.drawable.frame_minor_blue_grey);
                _image = (ImageView) Layout.findViewById(R.id.image);
                _title = (TextView) Layout.findViewById(R.id.title);
                _info = (TextView) Layout.findViewById(R.id.hull);
                _subtitle = (TextView) Layout.findViewById(R.id.subtitle);
                _info.setGravity(Gravity.RIGHT);
                Layout.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Sound.on();
                            // A hidden row has no account, so a tap on it changes nothing.
                            if (_account != null) {
                                _name.setTextColor(Color.WHITE);
                                _password.setTextColor(Color.WHITE);
                                _name.setText(_account.Name);
                                _password.setText(_account.Password);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            public final void set(Account account) {
                if (Layout.getVisibility() != View.VISIBLE) {
                    Layout.setVisibility(View.VISIBLE);
                }
                _account = account;
                _title.setText(account.Name);
                // Corporation, ship and level all depend on LastServer, so the same account can
                // show different data for each server.
                _subtitle.setText(account.getCorporation(LastServer) + "\n" + ShipClass.getName(account.getShip(LastServer)));
                _info.setText("Lvl " + StringUtility.roundOneDecimals(account.getLevel(LastServer)));
                setImageViewIcon(_image, Media.getShipProfileIconId(account.getShip(LastServer)));
            }

            public final void hide() {
                // Clearing the account stops a tap on a hidden row from filling the form.
                _account = null;
                if (Layout.getVisibility() != View.GONE) {
                    Layout.setVisibility(View.GONE);
                }
            }
        }

        private final View _loginLayout = Layout.findViewById(R.id.logindialog);
        private final EditText _name = (EditText) _loginLayout.findViewById(R.id.loginname);
        private final EditText _password = (EditText) _loginLayout.findViewById(R.id.loginpassword);
        private final Button _submitButton = (Button) _loginLayout.findViewById(R.id.button_submit);
        private final TextView _saveButton = (TextView) _loginLayout.findViewById(R.id.button_save);
        private final TextView _loginServer = (TextView) _loginLayout.findViewById(R.id.login_server);
        /**
         * Looked up from the whole menu layout, not from the login panel.
         */
        private final LinearLayout _accountList = (LinearLayout) Layout.findViewById(R.id.accountlist);
        /**
         * Row pool that only grows; rows that are not needed are hidden and kept for later reuse.
         */
        private final ArrayList<AccountView> _accountViews = new ArrayList<AccountView>();

        public LoginDialog() {
            _saveButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Only the static flag and the button frame change here.
                        SaveLogin = !SaveLogin;
                        setViewBackground(_saveButton, SaveLogin ? R.drawable.frame_green : R.drawable.frame_black);
                        if (SaveLogin) {
                            Sound.on();
                        } else {
                            Sound.off();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            _loginLayout.findViewById(R.id.button_cancel).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Sound.beep();
                    hide();
                }
            });
            _submitButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    try {
                        _name.setTextColor(Color.WHITE);
                        _password.setTextColor(Color.WHITE);
                        // Uses the same connection check as the new-account form.
                        if ((Game.Network.IV == null) || (!Game.Network.isConnected())) {
                            Game.Network.Status = "No Network Connection";
                        } else {
                            MainMenuDialog.LastAccount = Settings.stripAlphaNumericWithoutSpaces(_name.getText().toString());
                            MainMenuDialog.LastPassword = Settings.stripStandard(_password.getText().toString());

                            // Login checks only name and password validity; the length, match and
                            // name-in-password rules apply only when creating an account.
                            if (!Settings.isNameValid(MainMenuDialog.LastAccount)) {
                                _name.setTextColor(Color.RED);
                                Game.Network.Status = "ACCOUNT NAME INVALID";
                            } else if (!Settings.isPasswordValid(MainMenuDialog.LastPassword)) {
                                _password.setTextColor(Color.RED);
                                Game.Network.Status = "PASSWORD INVALID";
                            } else {
                                Game.Network.Status = "LOGGING IN...";
                                Sound.beep();
                                // Sent with both flags false and with the server the user chose.
                                RequestLogin request = new RequestLogin(MainMenuDialog.LastAccount, MainMenuDialog.LastPassword,
                                        Utility.getDeviceId(Parent), Utility.getDeviceInfo(), GameActivity.Version, false, false,
                                        Game.Network.IV, LastServer);
                                Game.Network.send(request);
                                hide();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Sound.alert();
                }
            });
            _loginLayout.findViewById(R.id.button_cancel).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Sound.beep();
                    hide();
                }
            });
        }

        public final void show() {
            setViewVisibility(_loginLayout, View.VISIBLE);
            _name.setTextColor(Color.WHITE);
            _password.setTextColor(Color.WHITE);
            // Fills the form with the last account, or leaves it empty if there is none.
            final Account account = AccountManager.getLastAccount();
            _name.setText(account == null ? "" : account.Name);
            _password.setText(account == null ? "" : account.Password);
            _name.requestFocus();
            setViewBackground(_saveButton, SaveLogin ? R.drawable.frame_green : R.drawable.frame_black);
            _loginServer.setText(LastServerName + " - LOG IN");
            // Rebuilt on every show, because the list depends on both the stored accounts and
            // LastServer.
            refreshAccountList();
        }

        public final void hide() {
            setViewVisibility(_loginLayout, View.GONE);
        }

        /**
         * Keeps one row per stored account, in the same order as the accounts.
         */
        private final void refreshAccountList() {
            // Adds only the rows that are missing; existing rows are reused.
            while (_accountViews.size() < AccountManager.count()) {
                final AccountView view = new AccountView();
                _accountViews.add(view);
                _accountList.addView(view.Layout, _params);
            }
            int index = 0;
            while (index < AccountManager.count()) {
                final Account account = AccountManager.get(index);
                final AccountView view = _accountViews.get(index);
                // A null account keeps its slot in the list, but its row is hidden.
                if (account == null) {
                    view.hide();
                } else {
                    view.set(account);
                }
                index++;
            }
            // Hides rows left over from an earlier, longer list; with 5 rows and 3 accounts, rows
            // 3 and 4 are hidden.
            while (index < _accountViews.size()) {
                _accountViews.get(index).hide();
                index++;
            }
        }
    }

    /**
     * List of up to five servers, each with a fixed button and info text that are filled from
     * WebFiles.Servers.
     */
    class ServerDialog {
        private final View _serverLayout = Layout.findViewById(R.id.serverdialog);
        private final TextView _info0 = (TextView) Layout.findViewById(R.id.info_server0);
        private final TextView _info1 = (TextView) Layout.findViewById(R.id.info_server1);
        private final TextView _info2 = (TextView) Layout.findViewById(R.id.info_server2);
        private final TextView _info3 = (TextView) Layout.findViewById(R.id.info_server3);
        private final TextView _info4 = (TextView) Layout.findViewById(R.id.info_server4);
        private final TextView _button0 = (TextView) Layout.findViewById(R.id.button_server0);
        private final TextView _button1 = (TextView) Layout.findViewById(R.id.button_server1);
        private final TextView _button2 = (TextView) Layout.findViewById(R.id.button_server2);
        private final TextView _button3 = (TextView) Layout.findViewById(R.id.button_server3);
        private final TextView _button4 = (TextView) Layout.findViewById(R.id.button_server4);

        public ServerDialog() {
            _button0.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // The button's current text, which update() sets to the server name, becomes
                    // LastServerName.
                    selectServer((byte) 0, _button0.getText().toString());
                }
            });
            _button1.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    selectServer((byte) 1, _button1.getText().toString());
                }
            });
            _button2.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    selectServer((byte) 2, _button2.getText().toString());
                }
            });
            _button3.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    selectServer((byte) 3, _button3.getText().toString());
                }
            });
            _button4.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    selectServer((byte) 4, _button4.getText().toString());
                }
            });
        }

        private final void selectServer(byte id, String name) {
            try {
                LastServer = id;
                LastServerName = name;
                Sound.beep();
                // Opens the login panel before hiding this list, so the login form can read the
                // new LastServer and name.
                _loginDialog.show();
                hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final void show() {
            setViewVisibility(_serverLayout, View.VISIBLE);
        }

        public final void hide() {
            setViewVisibility(_serverLayout, View.GONE);
        }

        /**
         * Does nothing while the list is hidden; when it is visible, each server's status is
         * written into its row on every update.
         */
        public final void update() {
            if (_serverLayout.getVisibility() == View.VISIBLE) {
                for (ServerStatus server : WebFiles.Servers) {
                    // Only IDs 0 to 4 have a row; a status with any other ID is skipped.
                    switch (server.ID) {
                        case 0:
                            set(_button0, _info0, server);
                            break;
                        case 1:
                            set(_button1, _info1, server);
                            break;
                        case 2:
                            set(_button2, _info2, server);
                            break;
                        case 3:
                            set(_button3, _info3, server);
                            break;
                        case 4:
                            set(_button4, _info4, server);
                            break;
                    }
                }
            }
        }

        private final void set(TextView button, TextView info, ServerStatus server) {
            // A closed server's button is disabled and drawn with a black frame, so it cannot be
            // selected.
            setViewEnabled(button, server.Open);
            setViewBackground(button, server.Open ? R.drawable.frame_grey : R.drawable.frame_black);
            setTextView(button, server.Name);
            // Shows launch, rules and player count on three lines.
            setTextView(info, server.Launch + "\n" + server.Rules + "\n" + server.Players);
        }
    }

    /**
     * Runs on each game update and refreshes the message of the day, the status line and the
     * server list.
     */
    @Override
    public void update(ClientPlayer myPlayer, ShipEntity myShip, ClientSector mySector) {
        setTextView(_motd, WebFiles.MOTD);
        // PermHalt takes priority over any other status message.
        setTextView(_status, Game.Network.PermHalt ? "WRONG VERSION - CLIENT UPDATE REQUIRED" : Game.Network.Status);
        _serverDialog.update();
    }
}
