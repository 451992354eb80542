/*
 * Exercises the sector map through real touch events on the GameSurfaceView: a tap plots a course,
 * GO flies it, and the scout tab turns taps into sector readouts. Each test starts an in-game
 * harness, finds the map by walking the view tree and waits until it has a width before tapping.
 * Taps are offsets in pixels from the map's middle, where the own sector is drawn, so one SCALE
 * step is one sector. For example, tap(SCALE, SCALE) reads as Sector 40,40 when the own sector is
 * 39,39. The static view state that a test changes is reset afterwards.
 */
package mitetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import mitetor.client.R;
import mitetor.library.RequestMove;

/** The sector map with its course, and the scout view; the path finder's rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {
	/** Pixels per sector before any zoom. */
	private static final int SCALE = 24;
	/**
	 * Created afresh by start() in each test and closed in close().
	 */
	private Harness _h;
	/**
	 * The map found in the started activity; every tap and pixel check goes through it.
	 */
	private GameSurfaceView _map;

	/**
	 * InfoMode and InfoSector are static, so they would otherwise carry over from the scout test
	 * into the next test.
	 */
	@After
	public void close() {
		GameSurfaceView.InfoMode = false;
		GameSurfaceView.InfoSector = null;
		if (_h != null) _h.close();
	}

	/**
	 * Taps before layout would land on a zero-sized view, so start() waits for a nonzero width
	 * first.
	 */
	private void start() throws Exception {
		_h = Harness.inGame();
		_map = find(_h.Activity.getWindow().getDecorView());
		_h.await(() -> _map.getWidth() > 0, "the map's layout");
	}

	/** The map has no id: it is found by walking the view tree. */
	private static GameSurfaceView find(final View view) {
		// A depth-first search that returns the first map it finds, or null if the tree holds
		// none.
		if (view instanceof GameSurfaceView) return (GameSurfaceView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			final GameSurfaceView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * Sends one event with down time, event time and meta state all 0, straight to the view's
	 * dispatch.
	 */
	private static void touch(final View v, final int action, final float x, final float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A tap this many pixels from the map's middle. */
	private void tap(final float dx, final float dy) throws Exception {
		// The middle of the view is the centre of the own sector until a drag moves the map.
		final float x = _map.getWidth() / 2f + dx, y = _map.getHeight() / 2f + dy;
		touch(_map, MotionEvent.ACTION_DOWN, x, y);
		touch(_map, MotionEvent.ACTION_UP, x, y);
		// Pumps the harness for 300 after the tap, before the caller reads the sector label or
		// status.
		_h.pump(300);
	}

	/**
	 * Waits until the action status contains the text, rather than reading it at once.
	 */
	private void awaitStatus(final String text) throws Exception {
		_h.await(() -> _h.text(R.id.action_status).contains(text), "'" + text + "' in " + _h.text(R.id.action_status));
	}

	@Test
	public void tappedSectorGetsACourseThatGoFollowsOneJumpPerCooldown() throws Exception {
		start();
		// The jump north from Earth is closed, so the course goes round it.
		tap(0, -SCALE);
		// Two jumps to the sector one step north, instead of the one a straight line would take.
		awaitStatus("2 Jumps to Sector 39,38");
		// The length of the server's received list at this point, so only the moves sent after GO
		// are counted.
		final int mark = Harness.mark();
		_h.click(_h.view(R.id.jump_time));
		// Done once the own sector is the target and the status no longer mentions a jump, which
		// means the course is used up.
		_h.await(() -> Game.MySector.X == 39 && Game.MySector.Y == 38 && !_h.text(R.id.action_status).contains("Jump"), "the course flown");
		_h.pump(500);
		int moves = 0;
		for (Object c : Harness.Server.getReceived().subList(mark, Harness.Server.getReceived().size())) if (c instanceof RequestMove) moves++;
		// One RequestMove for each jump of the course, with no repeats.
		assertEquals(2, moves);
		assertEquals("[ Sector 39,38 ]", _h.text(R.id.sectorlocation));
		assertFalse(_h.log().contains("cooldown"));
	}

	@Test
	public void pathFinderRefusesUnreachableSectorsDrawsTheCourseAndTheOwnSectorClearsIt() throws Exception {
		start();
		// Two sectors east of Earth, which the path finder is expected to refuse.
		tap(2 * SCALE, 0);
		_h.await(() -> _h.log().contains("No course found to Sector 41,39!"), "no course");
		// A refused target plots no course, so the status shows no jump count.
		assertFalse(_h.text(R.id.action_status).contains("Jump"));

		tap(SCALE, 0);
		awaitStatus("1 Jump to Sector 40,39");
		// Draws one frame off screen so pixels can be checked at known offsets.
		final Bitmap bitmap = Bitmap.createBitmap(_map.getWidth(), _map.getHeight(), Bitmap.Config.ARGB_8888);
		_map.drawFrame(new Canvas(bitmap));
		final int cx = _map.getWidth() / 2, cy = _map.getHeight() / 2;
		// At 24 pixels a sector spans the middle ±12, so 11 pixels left of the middle sits on the
		// own sector's opaque green frame.
		assertEquals("own sector frame", 0xFF00FF00, bitmap.getPixel(cx - 11, cy));
		// Half a sector to the east is the border between the own sector and 40,39, on the course
		// line, which is opaque yellow.
		assertEquals("course line", 0xFFFFFF00, bitmap.getPixel(cx + SCALE / 2, cy));

		// Tapping the own sector clears the course.
		tap(0, 0);
		_h.await(() -> !_h.text(R.id.action_status).contains("Jump"), "the course cleared");
		_h.click(_h.view(R.id.jump_time));
		// With no course, GO only logs a hint and leaves CourseGo false.
		assertTrue(_h.log().contains("Select a sector to plot your course, then press GO!"));
		assertFalse(Game.State.CourseGo);
	}

	@Test
	public void scoutViewShowsTappedSectorsFlipsZoomsAndCenters() throws Exception {
		start();
		_h.click(_h.view(R.id.tab_scout));
		assertTrue(_h.shown(R.id.flip_universe));
		// One sector east and one south of the middle: Sector 40,40 when the own sector is 39,39.
		tap(SCALE, SCALE);
		assertEquals("[ Sector 40,40 ]", _h.text(R.id.sectorlocation));
		_h.click(_h.view(R.id.flip_universe));
		tap(SCALE, SCALE);
		// After the flip the label names the other universe, here Red.
		assertEquals("[ Sector 40,40 (Red) ]", _h.text(R.id.sectorlocation));

		// Held zoom grows the sectors, so the same tap lands on the own sector.
		touch(_h.view(R.id.zoomin), MotionEvent.ACTION_DOWN, 1, 1);
		// At 96 pixels a sector spans the middle ±48, so the same 24-pixel tap now falls inside
		// the own sector, 39,39.
		Thread.sleep(1000); // the game thread zooms in real time: 24 to 96 pixels takes about 0.8 s

		touch(_h.view(R.id.zoomin), MotionEvent.ACTION_UP, 1, 1);
		tap(SCALE, SCALE);
		assertEquals("[ Sector 39,39 (Red) ]", _h.text(R.id.sectorlocation));

		// A drag moves the map away; the centre button brings it back.
		final float x = _map.getWidth() / 2f, y = _map.getHeight() / 2f;
		touch(_map, MotionEvent.ACTION_DOWN, x, y);
		touch(_map, MotionEvent.ACTION_MOVE, x + 250, y);
		// Drags the map 250 pixels east. At 96 pixels a sector, the middle then shows a point 250
		// pixels west of the own centre, which lies in the band from 240 to 336 pixels west, three
		// sectors away: 36,39.
		touch(_map, MotionEvent.ACTION_UP, x + 250, y);
		tap(0, 0);
		assertEquals("[ Sector 36,39 (Red) ]", _h.text(R.id.sectorlocation));
		_h.click(_h.view(R.id.center));
		// The Center flag is cleared once the map has been re-centred.
		_h.await(() -> !GameSurfaceView.Center, "the map centred");
		tap(0, 0);
		assertEquals("[ Sector 39,39 (Red) ]", _h.text(R.id.sectorlocation));

		// Pressing the scout tab again leaves scout mode: the universe suffix and the flip button
		// are gone.
		_h.click(_h.view(R.id.tab_scout));
		_h.pump(300);
		assertEquals("[ Sector 39,39 ]", _h.text(R.id.sectorlocation));
		assertFalse(_h.shown(R.id.flip_universe));
	}
}
