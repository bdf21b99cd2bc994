/*
 * Shows a Facebook event page in an in-app WebView, using the event id passed as a
 * Parceler-wrapped string under "facebookEventId".
 */
package com.belrivan.tappedin.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrivan.tappedin.R;

import org.parceler.Parcels;

public class EventDetailActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_webview);
        WebView webView = (WebView)findViewById(R.id.webview);
        // A WebViewClient keeps link navigation inside this WebView instead of handing it to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        Bundle bundle = getIntent().getExtras();
        String facebookEventId = Parcels.unwrap(bundle.getParcelable("facebookEventId"));
        webView.loadUrl("https://facebook.com/events/" + facebookEventId);
    }
}
