/*
 * Shows the license agreement page in a web view inside a game dialog and holds the player there
 * until they accept or decline. show() makes the dialog visible and calls load(), which disables
 * the layout, starts the page load and puts up a progress dialog that cannot be cancelled. The web
 * client's onPageFinished then dismisses that progress dialog and re-enables the layout. A load
 * error and Accept both go through hide(), which clears the web view again, while Decline ends the
 * process.
 */
package mitetor;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import mitetor.library.ShipEntity;

public class EulaDialog extends GameDialog
{
	// constants
	private static final String TAG = "EulaDialog";
	public static String EULA = null;
	
	// members
	private ProgressDialog _progressDialog;
	private final WebView _web;
	
	protected EulaDialog(GameActivity parent)
	{
		super(parent, mitetor.client.R.id.euladialog);

		// init EULA web view
		_web = (WebView)Layout.findViewById(mitetor.client.R.id.eulaview);
		_web.getSettings().setJavaScriptEnabled(true);
		_web.setWebViewClient(new WebViewClient()
			{
				// Every followed link loads inside this same view, and returning true keeps it
				// from being handed to another app.
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					view.loadUrl(url);
					return true;
				}

				public void onPageFinished(WebView view, String url)
				{
					// loading complete, dismiss progress dialog
					if (_progressDialog != null) _progressDialog.dismiss();
					_progressDialog = null;
					Layout.setEnabled(true);
				}

				// hide() also dismisses the progress dialog, so a failed load does not leave the
				// player stuck behind it.
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
				{
					// report error if unable to load EULA
					Toast.makeText(Parent, "FAILED TO LOAD EULA\nNO NETWORK CONNECTION\n" + description, Toast.LENGTH_LONG).show();
					hide();
				}
			}
		);
		
		// hook accept button
		Layout.findViewById(mitetor.client.R.id.button_accept).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					hide();
				}
			}
		);
		
		// hook decline button
		Layout.findViewById(mitetor.client.R.id.button_decline).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					System.exit(0);
				}
			}
		);
		
		// The dialog starts hidden with the layout disabled, and nothing is fetched until show()
		// calls load().
		hide();
	}
	
	public void show()
	{
		super.show();
		load();
	}
	
	public void hide()
	{
		// hide() runs from the constructor, the error callback and Accept, so any exception here
		// is printed instead of thrown.
		try
		{
			super.hide();
			Layout.setEnabled(false);
			if (_progressDialog != null) _progressDialog.dismiss();
			_progressDialog = null;
			_web.clearView();
			_web.clearHistory();
			_web.clearCache(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void update(final ClientPlayer myPlayer, final ShipEntity myShip, final ClientSector mySector)
	{
	}
	
	private final void load()
	{
		Log.i(TAG, "load");
		
		Layout.setEnabled(false);
		_web.loadUrl("https://www.game.example/legal/EULA.html");
			
		// hide() and onPageFinished set this back to null, so each load cycle builds a fresh
		// progress dialog.
		if (_progressDialog == null)
		{
			_progressDialog = new ProgressDialog(Parent);
			_progressDialog.setCancelable(false);
			_progressDialog.setCanceledOnTouchOutside(false);
			_progressDialog.setTitle("LICENSE AGREEMENT");
			_progressDialog.setMessage("Loading. Please Wait...");
		}
		
		_progressDialog.show();
	}
}
