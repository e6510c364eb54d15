/*
 * Opens the app's page: it first tries an app-specific URI and falls back to the web address when
 * nothing can handle that URI.
 */
package eu.belnelia.hangman.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import java.util.List;

final class FacebookOpenListener implements View.OnClickListener {
	
	final AboutActivity activity;

	FacebookOpenListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent webIntent = new Intent(Intent.ACTION_VIEW);
		webIntent.setData(Uri.parse("fb://page/000000000000000"));
		// Only activities matching with MATCH_DEFAULT_ONLY are counted, which are the ones that
		// startActivity could launch for this intent.
		List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(webIntent, PackageManager.MATCH_DEFAULT_ONLY);
		// An empty list means no installed app handles the URI, so the same intent is pointed at
		// the web page and opened in a browser.
		if (list.size() == 0) //keine Facebook App installiert
			webIntent.setData(Uri.parse("https://www.facebook.com/pages/ExampleApps/000000000000000"));
		activity.startActivity(webIntent);
	}

}
