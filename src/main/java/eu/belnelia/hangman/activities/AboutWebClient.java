/*
 * Hides the about screen's progress bar once the WebView reports a page finished, using the
 * activity's progressBar field, which must already be set.
 */
package eu.belnelia.hangman.activities;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AboutWebClient extends WebViewClient
{
	final AboutActivity activity;

	AboutWebClient(final AboutActivity aboutActivity)
	{
		super();
		this.activity = aboutActivity;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url)
	{
		this.activity.progressBar.setVisibility(View.GONE);
	}
}
