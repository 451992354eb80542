package mitetor;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop, owned by GameSurfaceView while it is attached to its window. Every frame it
 * advances the game by the real time elapsed, then draws through the view's holder when a canvas
 * is available (lockCanvas may give null, and then the frame is not drawn). About 30 frames a
 * second.
 */
public class BasicGameThread extends Thread
{
	/** Frames counted over the last second or so; shown in the HUD's debug text. */
	public static int FPS;

	private static final int FRAME_MS = 33;

	private final GameSurfaceView _view;
	private volatile boolean _running = true;

	public BasicGameThread(final GameSurfaceView view)
	{
		super("BasicGameThread");
		_view = view;
		// A loop left running by a view that never detaches does not keep the process alive.
		setDaemon(true);
	}

	/** Ends the loop after the current frame and waits for it. */
	public final void halt()
	{
		_running = false;
		try
		{
			join();
		}
		catch (InterruptedException ex) { ex.printStackTrace(); }
	}

	@Override
	public void run()
	{
		final SurfaceHolder holder = _view.getHolder();
		long last = System.nanoTime();
		int frames = 0;
		int countedMS = 0;

		while (_running)
		{
			final long now = System.nanoTime();
			final int elapsedMS = (int)((now - last) / 1000000L);
			// The fraction of a millisecond left over is carried into the next frame.
			last += elapsedMS * 1000000L;

			// Game.update is the only place server commands are drained, so it runs in every mode.
			try
			{
				Game.update(elapsedMS);
			}
			catch (Exception ex) { ex.printStackTrace(); }

			frames++;
			countedMS += elapsedMS;
			if (countedMS >= 1000)
			{
				FPS = (frames * 1000) / countedMS;
				frames = 0;
				countedMS = 0;
			}

			Canvas c = null;
			try
			{
				_view.update(elapsedMS);
				c = holder.lockCanvas();
				if (c != null)
					_view.drawFrame(c);
			}
			catch (Exception ex) { ex.printStackTrace(); }
			finally
			{
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}

			final long spentMS = (System.nanoTime() - now) / 1000000L;
			if (spentMS < FRAME_MS)
			{
				try
				{
					Thread.sleep(FRAME_MS - spentMS);
				}
				catch (InterruptedException ex) { ex.printStackTrace(); }
			}
		}
	}
}
