/*
 * Signs the user in through Untappd's OAuth page in a WebView, with cookies, cache and saved form
 * data cleared first so the login form appears fresh. When the page redirects to the callback URL,
 * the token in that URL is exchanged through APIHelper for an Account. The account's token, admin
 * flag, avatar and user id are saved to AppSettings, and push notifications are registered. Only
 * then is the location client connected. onConnected saves the last known coordinates as a
 * favourite beer city, then shows a success alert that closes the screen; with no fix, it shows
 * the alert right away.
 */
package com.belrivan.tappedin.activities;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonElement;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.NotificationHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.Account;
import com.belrivan.tappedin.utils.AppSettings;
import com.belrivan.tappedin.utils.Command;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UntappdAuthActivity extends Activity
        implements GoogleApiClient.ConnectionCallbacks {
    /**
     * Reference to this activity, used by the inner callbacks for alerts, settings and
     * notification registration.
     */
    private Activity activity;
    protected GoogleApiClient mGoogleApiClient;
    protected Location mLastLocation;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Built here but connected only after an account is saved, so onConnected runs only after
        // a successful sign-in.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
        setContentView(R.layout.view_webview);
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();

        // Removes any stored cookies so an earlier Untappd session is not reused and the login
        // form is shown.
        cookieManager.removeAllCookie();

        webView = (WebView) findViewById(R.id.webview);

        WebSettings ws= webView.getSettings();
        // Stops the WebView from storing form entries or passwords typed into the login page.
        ws.setSaveFormData(false);
        ws.setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Clears cached pages, including files on disk, before the login page loads.
        webView.clearCache(true);
        webView.setWebViewClient(new AuthenticateSuccessWebViewClient());
        // The token response type makes Untappd redirect to the callback URL with the token in it;
        // AuthenticateSuccessWebViewClient watches for that redirect.
        webView.loadUrl("https://untappd.com/oauth/authenticate/?client_id=YOUR_UNTAPPD_CLIENT_ID&response_type=token&redirect_url=http://auth-api.example/auth/callback");
    }

    @Override
    public void onConnected(Bundle bundle) {
        // May be null when no fix is cached; the else branch skips the city save in that case.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);
        if (mLastLocation != null) {
            String accessToken = AppSettings.AccessToken(activity);
            // Sends the token and current coordinates to save them as a favourite beer city, with
            // an empty string as the fourth argument.
            APIHelper.getService().saveFavoriteBeerCity(
                    accessToken,
                    mLastLocation.getLatitude(),
                    mLastLocation.getLongitude(),
                    "",
                    new Callback<JsonElement>() {
                        @Override
                        public void success(JsonElement jsonElement, Response response) {
                            // The screen closes only after the user dismisses the success alert.
                            ViewHelper.GenerateSuccessAlert(activity, "Untappd Authentication complete!", new Command() {
                                @Override
                                public void execute() {
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });
        } else {
            // With no fix, no city is saved and the screen closes after the alert.
            ViewHelper.GenerateSuccessAlert(activity, "Untappd Authentication complete!", new Command() {
                @Override
                public void execute() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Disconnects the location client, which only connects after a successful sign-in.
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Watches each navigation for the OAuth callback redirect.
     */
    private class AuthenticateSuccessWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result;
            // Any URL beginning with the callback prefix counts as the callback; returning true
            // stops the WebView from loading it.
            if (url.startsWith("http://auth-api.example/auth/callback")) {
                // The token is everything after the first "=". For example,
                // ".../auth/callback#access_token=abc123" yields "abc123", so the URL must carry
                // exactly one parameter.
                String accessToken = url.substring(url.indexOf("=") + 1);
                APIHelper.getService().getAccount(accessToken, new Callback<Account>() {
                    @Override
                    public void success(Account account, Response response) {
                        // Stores each account field as a string; the admin flag is converted with
                        // toString.
                        AppSettings.Save(getApplicationContext(), "accessToken", account.getAccessToken());
                        AppSettings.Save(getApplicationContext(), "admin", account.getAdmin().toString());
                        AppSettings.Save(getApplicationContext(), "avatar", account.getAvatar());
                        AppSettings.Save(getApplicationContext(), "userId", account.getUserId());
                        // Registers this device for push notifications once the account is stored.
                        new NotificationHelper().registerWithNotificationHubs(activity);
                        // Connecting only now triggers onConnected, which saves the city and then
                        // closes the screen.
                        mGoogleApiClient.connect();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        ViewHelper.GenerateErrorAlert(activity, "Untappd Authentication failed. Please try again.");
                    }
                });
                result = true;
            } else {
                // Any other URL loads normally in the WebView.
                result = false;
            }
            return result;
        }

    }

}
