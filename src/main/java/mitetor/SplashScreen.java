package mitetor;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.RectF;

import mitetor.client.R;
import mitetor.library.RNG;

/******************************************************************************
 * Animated splash screen: scrolling planet, asteroids, garrison, whale logo
 * and title.
 * TODO: Make it prettier. Eg: turn images that Draw() into sprites, and then
 * animate them.
 ******************************************************************************/
public class SplashScreen
{
	private float _width;
	private float _height;

	private boolean _loaded;
	private boolean _whaled;
	/**
	 * Number of asteroid layers. The layer index also sets each layer's speed and its place in the
	 * draw order.
	 */
	private final int LAYERS = 9;

	// TODO: Move these out of the base class and into an ArrayList
	private final ScaledImage _planet = new ScaledImage();
	private final ScaledImage _asteroid = new ScaledImage();
	private final ScaledImage _title = new ScaledImage();
	private final ScaledImage _logo = new ScaledImage();
	private final ScaledImage _garrison = new ScaledImage();

	// Destinations for the images
	private final RectF _dstPlanet = new RectF();
	private final RectF[] _dstAsteroids = new RectF[LAYERS];
	private final RectF _dstTitle = new RectF();
	private final RectF _dstLogo = new RectF();
	private final RectF _dstGarrison = new RectF();

	public SplashScreen()
	{
	}

	public final void init(final Resources res, final float WIDTH,
			final float HEIGHT)
	{
		// Runs only once until recycle. With Visuals off nothing is loaded, and update and draw do
		// nothing.
		if (!_loaded && GameSettings.Visuals)
		{
			_width = WIDTH;
			_height = HEIGHT;
			_loaded = true;

			// Set up all the parameters to be later used in the Draw method.

			// Set up the asteroids. We need to keep track of the size of the
			// largest asteroid so that the one asteroid bitmap can be scaled
			// for all of them.
			float maxAsteroid = 0;
			for (int i = 0; i < LAYERS; i++)
			{
				_dstAsteroids[i] = new RectF();
				// Size runs from 5% to 25% of the width; for a width of 800 that is 40 to 200.
				float size = (_width * 0.05f) + (RNG.R.nextFloat() * _width * 0.20f);
				if (size > maxAsteroid)
				{
					maxAsteroid = size;
				}
				_dstAsteroids[i].set(0, 0, size, size);
				// x is at least one asteroid width in from the left and may start past the right
				// edge. y is raised by a quarter of the size.
				_dstAsteroids[i].offsetTo((_width * RNG.R.nextFloat()) + size, (RNG.R.nextFloat() * _height) - (size / 4));
			}
			_asteroid.init(res, R.raw.large_asteroid_rock, maxAsteroid);

			// Set up the title scroll
			_title.init(res, R.raw.title, WIDTH);
			_dstTitle.set(0, 0, _title.width(), _title.height());
			// The title starts just above the top edge and scrolls down.
			_dstTitle.offset(0, -_title.height());

			// Set up the whale. TODO: Make it actually swim across the page, then jump out, I reckon.
			_logo.init(res, R.raw.whalesong, WIDTH * 0.2f);
			_dstLogo.set(0, 0, _logo.width(), _logo.height());
			// The whale starts just past the right edge.
			_dstLogo.offset(_width, (RNG.R.nextFloat() * HEIGHT) - (_logo.height() / 4));

			// Set up the garrison image that flies overhead
			_garrison.init(res, R.raw.large_garrison_profile, WIDTH * 0.3f);
			_dstGarrison.set(0, 0, _garrison.width(), _garrison.height());
			_dstGarrison.offset(_width * 0.8f, (_height / 2) - _garrison.height());

			// Select a random planet texture.
			_planet.init(res, Media.getPlanetId((byte)RNG.R.nextInt(15)), _height * 1.2f);
			_dstPlanet.set(0, 0, _planet.width(), _planet.height());
			_dstPlanet.offsetTo(_width * 0.8f, 0);

			_whaled = false;
		}
	}

	public final void update(final float elapsedTime)
	{
		if (_loaded)
		{
			// Scroll everything to the left, wrapping around to the right edge.
			_dstPlanet.offset(-elapsedTime * 10.0f, 0);
			if (_dstPlanet.right < 0)
			{
				_dstPlanet.offsetTo(_width, _dstPlanet.top);
			}

			_dstGarrison.offset(-elapsedTime * 25.0f, 0);
			if (_dstGarrison.right < 0)
			{
				_dstGarrison.offsetTo(_width, _dstGarrison.top);
			}

			for (int i = 0; i < LAYERS; i++)
			{
				_dstAsteroids[i].offset(-elapsedTime * (15.0f + (10.0f * i)), 0);
				if (_dstAsteroids[i].right < 0)
				{
					_dstAsteroids[i].offsetTo(_width + ((_width / 4) * RNG.R.nextFloat()), (RNG.R.nextFloat() * _height)
							- (_dstAsteroids[i].height() / 4));
				}
			}

			// The title moves down until its bottom meets the screen bottom. After that the whale
			// sound plays once, and the logo only starts moving on the following updates.
			if (_dstTitle.top < (_height - _dstTitle.height()))
			{
				_dstTitle.offset(0, (elapsedTime * 25.0f));
			}
			else
			{
				if (!_whaled)
				{
					_whaled = true;
					Sound.whalesong();
				}
				else
				{
					_dstLogo.offset(-elapsedTime * 50.0f, 0);

					if (_dstLogo.right < 0)
					{
						_dstLogo.offsetTo(_width, (RNG.R.nextFloat() * _height) - (_dstLogo.height() / 4));
					}
				}
			}
		}
	}

	public final void draw(final Canvas c)
	{
		if (_loaded)
		{
			// Draw all of the elements
			_planet.draw(c, _dstPlanet);

			// Draw the asteroids, with the garrison and whale between the layers
			for (int i = 0; i < LAYERS; i++)
			{
				_asteroid.draw(c, _dstAsteroids[i]);
				// Drawing the garrison after layer 2 and the logo after layer 5 places them among
				// the asteroid layers.
				switch (i)
				{
					case 2:
						_garrison.draw(c, _dstGarrison);
						break;
					case 5:
						_logo.draw(c, _dstLogo);
						break;
					default:
						break;
				}
			}

			// Draw the title over everything else.
			_title.draw(c, _dstTitle);
		}
	}

	// Releases the bitmaps of all images
	public final void recycle()
	{
		// Clearing _loaded allows init to load again.
		if (_loaded)
		{
			_loaded = false;
			_planet.recycle();
			_asteroid.recycle();
			_title.recycle();
			_logo.recycle();
			_garrison.recycle();
		}
	}
}
