package mitetor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewConfiguration;

import java.util.ArrayList;

import mitetor.library.ShipEntity;

/**
 * Full-screen view behind the HUD (game.xml). While attached to its window it runs a
 * BasicGameThread, which draws the splash screen in mode 1 and the sector map of DisplayUniverse
 * in mode 2. The static fields are how the rest of the client talks to the map.
 */
public class GameSurfaceView extends SurfaceView
{
	/** The universe the map shows, 0 or 1. Follows Game.Universe outside info mode. */
	public static int DisplayUniverse;
	/** Scout view: a tapped sector becomes InfoSector instead of a course target. */
	public static boolean InfoMode;
	/** The sector picked in info mode; null outside it. */
	public static ClientSector InfoSector;
	/** Centre the map on the own sector (centre button, startup). Cleared once done. */
	public static boolean Center;
	/** Same as Center, set on arrival in a sector. Cleared once done. */
	public static boolean FocusCurrent;
	/** Set on startup and on arrival: the own ship image is (re)loaded and a jump ring shown. */
	public static boolean DoJump;
	/** True while the map is being dragged. */
	public static boolean Drag;
	/** Held zoom buttons. */
	public static boolean ZoomIn;
	public static boolean ZoomOut;
	/** True while the map is being dragged, so the entity lists step aside. */
	public static boolean HideUI;
	/** Strength of the red tint after the own ship is hit; fades by 1 a second. */
	public static float HitFlash;
	/** Background colour 0..9; 10 draws none. */
	public static int BackgroundImg;

	private static final int[] BACKGROUNDS = {
		0xFF000010, 0xFF00001C, 0xFF0C0018, 0xFF10000C, 0xFF140404,
		0xFF001008, 0xFF00100E, 0xFF101008, 0xFF0C0C0C, 0xFF06060E };
	private static final int[] SECTOR_COLORS = { 0xFF2C4C90, 0xFF902C2C };
	private static final int ENGAGED_COLOR = 0xFFE08000;
	private static final int LINK_COLOR = 0xFF404858;
	private static final int COURSE_COLOR = Color.YELLOW;
	private static final int MY_SECTOR_COLOR = Color.GREEN;
	private static final int INFO_SECTOR_COLOR = Color.WHITE;

	/** Pixels per sector. */
	private static final float MIN_SCALE = 4;
	private static final float MAX_SCALE = 96;
	/** Jump lines are only drawn when sectors are at least this large. */
	private static final float LINK_SCALE = 12;
	private static final int JUMP_RING_MS = 600;

	public final GameActivity Parent;

	private BasicGameThread _thread;
	private final SplashScreen _splash = new SplashScreen();
	private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF _rect = new RectF();
	private final int _touchSlop;

	// The map's middle, in sectors, and its zoom.
	private float _camX = 39;
	private float _camY = 39;
	private float _scale = 24;
	private int _jumpRingMS;

	private float _downX;
	private float _downY;
	private float _lastX;
	private float _lastY;

	public GameSurfaceView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		Parent = (GameActivity)context;
		_touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		_thread = new BasicGameThread(this);
		_thread.start();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		_thread.halt();
		_thread = null;
		_splash.recycle();
		super.onDetachedFromWindow();
	}

	/** Per-frame state changes, on the game thread. */
	final void update(final int elapsedMS)
	{
		final int mode = Mode.getMode();
		if (mode == 1)
		{
			// Needs the laid-out size; init runs once until recycle.
			if (getWidth() > 0)
				_splash.init(getResources(), getWidth(), getHeight());
			_splash.update(elapsedMS / 1000f);
			return;
		}
		// Leaving the menu frees the splash images.
		_splash.recycle();
		if (mode != 2)
			return;

		// Outside info mode the map shows the own universe again after a flip.
		if (!InfoMode)
			DisplayUniverse = Game.Universe;

		if (ZoomIn)
			_scale = Math.min(MAX_SCALE, _scale * (1 + (elapsedMS * 0.002f)));
		if (ZoomOut)
			_scale = Math.max(MIN_SCALE, _scale / (1 + (elapsedMS * 0.002f)));

		final ClientSector mySector = Game.MySector;
		if ((Center || FocusCurrent) && mySector != null)
		{
			Center = false;
			FocusCurrent = false;
			_camX = mySector.X;
			_camY = mySector.Y;
		}

		if (DoJump)
		{
			final ShipEntity myShip = Game.getMyShip();
			if (myShip != null)
			{
				DoJump = false;
				Parent.Images.loadMyShip(myShip.RealClass);
				_jumpRingMS = JUMP_RING_MS;
			}
		}
		if (_jumpRingMS > 0)
			_jumpRingMS -= elapsedMS;

		if (HitFlash > 0)
			HitFlash = Math.max(0, HitFlash - (elapsedMS / 1000f));
	}

	/** Draws one frame: the splash in mode 1, the map in mode 2, black otherwise. */
	public final void drawFrame(final Canvas c)
	{
		c.drawColor(Color.BLACK);
		switch (Mode.getMode())
		{
		case 1:
			_splash.draw(c);
			break;
		case 2:
			drawMap(c);
			break;
		default:
			break;
		}
	}

	private final float screenX(final float x, final float width)
	{
		return (width / 2) + ((x - _camX) * _scale);
	}

	private final float screenY(final float y, final float height)
	{
		return (height / 2) + ((y - _camY) * _scale);
	}

	private final void drawMap(final Canvas c)
	{
		if (BackgroundImg >= 0 && BackgroundImg <= 9)
			c.drawColor(BACKGROUNDS[BackgroundImg]);

		final float w = c.getWidth();
		final float h = c.getHeight();
		final float half = _scale * 0.3f;
		final int universe = DisplayUniverse;
		final int x0 = Math.max(0, (int)Math.floor(_camX - (w / 2 / _scale)));
		final int x1 = Math.min(79, (int)Math.ceil(_camX + (w / 2 / _scale)));
		final int y0 = Math.max(0, (int)Math.floor(_camY - (h / 2 / _scale)));
		final int y1 = Math.min(79, (int)Math.ceil(_camY + (h / 2 / _scale)));

		// Jumps: each pair once, through the directions east, south-east, south and south-west.
		if (_scale >= LINK_SCALE)
		{
			_paint.setStyle(Paint.Style.STROKE);
			_paint.setStrokeWidth(1);
			_paint.setColor(LINK_COLOR);
			for (int x = x0; x <= x1; x++)
			{
				for (int y = y0; y <= y1; y++)
				{
					final ClientSector sector = Game.getSector(universe, x, y);
					for (byte d = 3; d <= 6; d++)
					{
						final ClientSector next = Game.getSectorInDirection(sector, d);
						if (next != null && sector.isConnected(next))
							c.drawLine(screenX(x, w), screenY(y, h), screenX(next.X, w), screenY(next.Y, h), _paint);
					}
				}
			}
		}

		// Sectors
		_paint.setStyle(Paint.Style.FILL);
		for (int x = x0; x <= x1; x++)
		{
			for (int y = y0; y <= y1; y++)
			{
				final ClientSector sector = Game.getSector(universe, x, y);
				final float sx = screenX(x, w);
				final float sy = screenY(y, h);
				_paint.setColor((sector.Status == 0) ? SECTOR_COLORS[universe] : ENGAGED_COLOR);
				c.drawRect(sx - half, sy - half, sx + half, sy + half, _paint);
			}
		}

		_paint.setStyle(Paint.Style.STROKE);
		_paint.setStrokeWidth(Math.max(2, _scale * 0.08f));

		final ClientSector mySector = Game.MySector;
		if (mySector != null && mySector.Universe == universe)
		{
			float px = screenX(mySector.X, w);
			float py = screenY(mySector.Y, h);

			// Course: a line from the own sector through every sector still to jump to.
			final ArrayList<ClientSector> course = Game.State.getCourse();
			_paint.setColor(COURSE_COLOR);
			for (int i = 0; i < course.size(); i++)
			{
				final ClientSector next = course.get(i);
				final float nx = screenX(next.X, w);
				final float ny = screenY(next.Y, h);
				c.drawLine(px, py, nx, ny, _paint);
				c.drawCircle(nx, ny, half * 0.6f, _paint);
				px = nx;
				py = ny;
			}

			// Own sector: a green frame around the own ship's profile.
			final float sx = screenX(mySector.X, w);
			final float sy = screenY(mySector.Y, h);
			final float frame = _scale * 0.45f;
			_paint.setColor(MY_SECTOR_COLOR);
			c.drawRect(sx - frame, sy - frame, sx + frame, sy + frame, _paint);

			final ScaledImage ship = Parent.Images.MyShip;
			if (ship.width() > 0)
			{
				final float k = (_scale * 0.4f) / Math.max(ship.width(), ship.height());
				_rect.set(sx - (ship.width() * k), sy - (ship.height() * k), sx + (ship.width() * k), sy + (ship.height() * k));
				ship.draw(c, _rect);
			}

			// Jump ring: grows from the own sector and fades after each arrival.
			if (_jumpRingMS > 0)
			{
				final float t = 1 - ((float)_jumpRingMS / JUMP_RING_MS);
				_paint.setColor(Color.argb((int)(255 * (1 - t)), 255, 255, 255));
				c.drawCircle(sx, sy, _scale * (0.5f + (2 * t)), _paint);
			}
		}

		final ClientSector infoSector = InfoSector;
		if (infoSector != null && infoSector.Universe == universe)
		{
			final float sx = screenX(infoSector.X, w);
			final float sy = screenY(infoSector.Y, h);
			final float frame = _scale * 0.45f;
			_paint.setColor(INFO_SECTOR_COLOR);
			c.drawRect(sx - frame, sy - frame, sx + frame, sy + frame, _paint);
		}

		if (HitFlash > 0)
			c.drawColor(Color.argb((int)(Math.min(1, HitFlash) * 255), 255, 0, 0));
	}

	/**
	 * In mode 2 a drag pans the map (Drag and HideUI stay true until the finger lifts), and a tap
	 * picks the sector under it: as InfoSector in info mode, else as the course target.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		if (Mode.getMode() != 2)
			return false;

		final float x = event.getX();
		final float y = event.getY();
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			_downX = x;
			_downY = y;
			_lastX = x;
			_lastY = y;
			Drag = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!Drag && Math.hypot(x - _downX, y - _downY) > _touchSlop)
			{
				Drag = true;
				HideUI = true;
			}
			if (Drag)
			{
				_camX = Math.max(0, Math.min(79, _camX - ((x - _lastX) / _scale)));
				_camY = Math.max(0, Math.min(79, _camY - ((y - _lastY) / _scale)));
				_lastX = x;
				_lastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!Drag)
			{
				final ClientSector sector = Game.getSector(DisplayUniverse,
						Math.round(_camX + ((x - (getWidth() / 2f)) / _scale)),
						Math.round(_camY + ((y - (getHeight() / 2f)) / _scale)));
				if (InfoMode)
				{
					Sound.tic();
					InfoSector = sector;
				}
				else
				{
					// An off-map tap gives null, which findPath refuses with an alert.
					Game.findPath(sector);
				}
			}
			Drag = false;
			HideUI = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			Drag = false;
			HideUI = false;
			break;
		default:
			break;
		}
		return true;
	}
}
