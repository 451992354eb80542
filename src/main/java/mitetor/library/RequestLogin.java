package mitetor.library;

/**
 * Logs in, or creates the account when NewAccount is set. IV is the one from Handshake; Server is
 * the server slot.
 */
public class RequestLogin extends Command {
	public final String Account;
	public final String Password;
	public final String DeviceID;
	public final String DeviceInfo;
	public final String ClientVersion;
	public final boolean NewAccount;
	public final boolean Hardcore;
	public final byte[] IV;
	public final byte Server;

	public RequestLogin(final String account, final String password, final String deviceID, final String deviceInfo, final String clientVersion, final boolean newAccount, final boolean hardcore, final byte[] iv, final byte server) {
		super((byte) 1);
		Account = account;
		Password = password;
		DeviceID = deviceID;
		DeviceInfo = deviceInfo;
		ClientVersion = clientVersion;
		NewAccount = newAccount;
		Hardcore = hardcore;
		IV = iv;
		Server = server;
	}
}
