package mitetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import mitetor.client.R;
import mitetor.server.StandInServer;

/**
 * The start: `mvn -q test -Dtest=Play [-Dplay.seconds=20]` runs the client against the stand-in
 * server in real time, then prints the status line and the event log and writes target/play.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class Play {

	@Test
	public void play() throws Exception {
		final StandInServer server = StandInServer.start(0, 0);
		try {
			NetworkManager.Host = "localhost";
			NetworkManager.Port = server.getTcpPort();
			WebFiles.URL = "http://localhost:" + server.getHttpPort() + "/";

			playableMusic();
			final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

			final long end = System.currentTimeMillis() + 1000L * Integer.getInteger("play.seconds", 20);
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				Thread.sleep(200);
			}

			System.out.println(((TextView) activity.findViewById(R.id.status)).getText());
			final ViewGroup log = (ViewGroup) activity.findViewById(R.id.eventloglist);
			for (int i = 0; i < log.getChildCount(); i++) {
				final CharSequence line = ((TextView) log.getChildAt(i)).getText();
				if (line != null && line.length() > 0) System.out.println(line);
			}

			final FileOutputStream png = new FileOutputStream("target/play.png");
			screen(activity).compress(Bitmap.CompressFormat.PNG, 100, png);
			png.close();
		} finally {
			server.stop();
		}
	}

	/** Sound is the host's device: Robolectric's MediaPlayer takes the raw tracks as playable media. */
	static void playableMusic() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/** The screen as drawn: the map is the SurfaceView's own frame, behind the views of the window's content
	 * (the decor view would paint the window background over it). */
	static Bitmap screen(final Activity activity) {
		final View screen = activity.findViewById(android.R.id.content);
		final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		final GameSurfaceView map = find(screen);
		if (map != null) map.drawFrame(canvas);
		screen.draw(canvas);
		return bitmap;
	}

	private static GameSurfaceView find(final View view) {
		if (view instanceof GameSurfaceView) return (GameSurfaceView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				final GameSurfaceView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}
}
