/*
 * Shows the about screen in German or English, sizes four decorative images to the screen width
 * and, only when some network reports a connected state, loads a social like-box page into a
 * WebView. onCreate does all of this setup and logs an analytics event. onButtonClick then handles
 * the privacy-policy, rate and email buttons by view id, using the LocalizedResources instance
 * created in onCreate for links and texts.
 */
package eu.belnelia.hangman.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.firebase.analytics.FirebaseAnalytics;

import eu.belnelia.hangman.lite.R;
import eu.belnelia.library.helper.LocalizedResources;
import eu.belnelia.library.helper.StoreUrls;
import eu.belnelia.library.helper.TapAwareRelativeLayout;

public class AboutActivity extends Activity {

    /**
     * Created first in onCreate, because both the layout choice and every localized string used in
     * onButtonClick come from it.
     */
    private LocalizedResources resourceHelper;

    private WebView webView;
    private ImageView mannImage1;
    private ImageView mannImage2;
    private ImageView galgenImage1;
    private ImageView galgenImage2;
    private Display display;
    private int screenWidth;
    private int imageSize;
    /**
     * Protected, unlike the other fields, and only assigned when a connection is found, so it
     * stays null when offline.
     */
    protected View progressBar;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resourceHelper = new LocalizedResources(this);

        // matches tests the whole string, so only exactly de selects the German layout; every
        // other language gets the English one.
        if (resourceHelper.language.matches("de")) {
            setContentView(R.layout.about_de);
        } else {
            setContentView(R.layout.about_en);
        }

        display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        boolean isConnected = false;

        // Prüfe ob Netzwerkverbindung OK...
        ConnectivityManager manager = (ConnectivityManager) this
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        // One connected network of any type is enough; if the manager or its list is null,
        // isConnected stays false and the web part is skipped.
        if (manager != null) {
            NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }

        // Offline, webView and progressBar remain null and nothing is loaded, so other code must
        // not assume they exist.
        if (isConnected) {

            progressBar = (ProgressBar) findViewById(R.id.AA_fb_progress);

            AboutWebClient webViewClient = new AboutWebClient(this);

            webView = (WebView) findViewById(R.id.AA_webview_fb);
            webView.setWebViewClient(webViewClient);
            webView.setBackgroundColor(getResources().getColor(
                    android.R.color.black));
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // The query string fixes the widget at 292 by 288 with a dark scheme, in line with the
            // black WebView background set above.
            webView.loadUrl("https://www.facebook.com/plugins/likebox.php?href=http://www.facebook.com/SampleStudio&width=292&height=288&colorscheme=dark&show_faces=true&border_color=#D8DFEA&stream=false&header=false&appId=YOUR_FACEBOOK_APP_ID");

            // Touches on the WebView go to ConsumeTouchListener, while clicks on the enclosing
            // TapAwareRelativeLayout go to FacebookOpenListener.
            webView.setOnTouchListener(new ConsumeTouchListener(this));

            TapAwareRelativeLayout facebookLayout = (TapAwareRelativeLayout) findViewById(R.id.tapAwareRelativeLayout);
            facebookLayout.setOnClickListener(new FacebookOpenListener(this));
        }

        // Each image is a fifth of the screen width and 90% of that tall; on a 1080-pixel-wide
        // screen that is 216 by 194 (216 * 0.9 = 194.4, truncated).
        imageSize = (int) (screenWidth * 0.2);
        mannImage1 = (ImageView) findViewById(R.id.about_mann1);
        mannImage1.getLayoutParams().width = imageSize;
        mannImage1.getLayoutParams().height = (int) (imageSize * 0.9);

        mannImage2 = (ImageView) findViewById(R.id.about_mann2);
        mannImage2.getLayoutParams().width = imageSize;
        mannImage2.getLayoutParams().height = (int) (imageSize * 0.9);

        galgenImage1 = (ImageView) findViewById(R.id.about_galgen1);
        galgenImage1.getLayoutParams().width = imageSize;
        galgenImage1.getLayoutParams().height = (int) (imageSize * 0.9);

        galgenImage2 = (ImageView) findViewById(R.id.about_galgen2);
        galgenImage2.getLayoutParams().width = imageSize;
        galgenImage2.getLayoutParams().height = (int) (imageSize * 0.9);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("Hilfe_gestartet", null);


    }

    public void onButtonClick(View v) {
        Intent intent;
        Uri uri;

        // Dispatches on the clicked view's id; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.tv_privacy_policy:
                uri = Uri.parse(resourceHelper.getRawString("link_privacy_policy_url"));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;

            case R.id.bt_link_bewerten:
                // An instance is built with the application context before the static storeUrl()
                // is read; only that construction step is kept, the object itself is discarded.
                new StoreUrls(getApplicationContext());
                uri = Uri.parse(StoreUrls.storeUrl());
                // Without an app for the store link the tap does nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                }
                break;
            case R.id.bt_link_email:
                // The recipient comes from a string resource, while subject and body come from
                // LocalizedResources.
                intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[]{getResources().getString(R.string.email)});

                // The subject is the app name directly followed by the localized suffix, with no
                // separator added in between.
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        resourceHelper.getPackageString("app_name")
                                + resourceHelper
                                .getLocalizedString("email_betreff")
                );
                intent.putExtra(android.content.Intent.EXTRA_TEXT,
                        resourceHelper.getLocalizedString("email_text"));
                // The chooser lets the user pick a mail app and is titled with a localized string.
                startActivity(Intent.createChooser(intent, resourceHelper.getLocalizedString("email_senden")));
                break;

        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
