package mitetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mitetor.client.R;

/** Jobs 1 to 7: the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private Harness _h;

	@After
	public void close() {
		if (_h != null) _h.close();
	}

	@Test
	public void startShowsVersionStatusAndMotd() throws Exception {
		_h = new Harness();
		_h.await(() -> _h.text(R.id.motd).length() > 0 && _h.text(R.id.status).equals("Connected to server"), "status and MOTD");
		assertTrue(_h.text(R.id.version).startsWith("Client v"));
	}

	@Test
	public void loginReachesTheGameAndSavesTheAccount() throws Exception {
		_h = new Harness();
		final String name = _h.createAccount();
		_h.logIn();
		assertEquals(2, Mode.getMode());
		assertEquals(name, AccountManager.getLastAccount().Name);
		assertTrue(_h.text(R.id.sectorlocation).length() > 0);
	}
}
