/*
 * Collects a name, city, state and zip for a venue to be added and posts them to the API. onCreate
 * looks up and tints the four fields. sendRequest takes the clicked View as a click handler does,
 * checks that name and state are non-empty, and then sends all four values with the stored access
 * token. City and zip may be blank.
 */
package com.belrivan.tappedin.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.utils.AppSettings;
import com.belrivan.tappedin.utils.Command;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VenueRequestActivity extends AppCompatActivity {

    /**
     * Held so the Retrofit callback and alert builders can use the activity as a Context from
     * inside anonymous classes.
     */
    Activity activity;
    EditText nameField,cityField,stateField,zipField;
    Button btnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.view_venue_request);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        nameField = (EditText) findViewById(R.id.venue_request_venue_name);
        tintWidget(nameField);
        cityField = (EditText) findViewById(R.id.venue_request_venue_city);
        tintWidget(cityField);
        stateField = (EditText) findViewById(R.id.venue_request_venue_state);
        tintWidget(stateField);
        zipField = (EditText) findViewById(R.id.venue_request_venue_zip);
        tintWidget(zipField);




    }

    /**
     * DrawableCompat.wrap returns a drawable that accepts a tint on older Android versions, and
     * that wrapper must be set back as the background for the fixed gray to show.
     */
    public static void tintWidget(View view) {
        Drawable wrappedDrawable = DrawableCompat.wrap(view.getBackground());
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#555555"));
        view.setBackgroundDrawable(wrappedDrawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled =true;
        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                break;
            default:
                handled =  super.onOptionsItemSelected(item);

        }
        return handled;
    }

    public void sendRequest (View button){
        String name = nameField.getText().toString();
        String state = stateField.getText().toString();

        // TextUtils.isEmpty treats only a zero-length field as missing, so spaces pass. For
        // example, name "Taproom" with an empty state shows the required-fields alert and sends
        // nothing.
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(state)) {

            String city = cityField.getText().toString();
            String zip = zipField.getText().toString();
            // The four strings are sent exactly as typed, along with the access token read from
            // AppSettings.
            APIHelper.getService().saveVenueRequest(AppSettings.AccessToken(getApplicationContext()), name, city, state, zip, new Callback<JsonElement>() {
                @Override
                public void success(JsonElement jsonElement, Response response) {

                        // The activity closes only after the user dismisses the success alert. A
                        // failure shows an error and leaves the form open.
                        ViewHelper.GenerateSuccessAlert(activity, "Venue Request submitted! Thank you!", new Command() {
                            @Override
                            public void execute() {
                                finish();
                            }
                        });

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    ViewHelper.GenerateErrorAlert(activity, "Error sending venue request. Please try again.");
                }
            });
        }
        else {
            // This alert has no buttons, so it closes by tapping outside or pressing Back, and the
            // form keeps what was typed.
            new AlertDialog.Builder(activity)
                    .setTitle("Error")
                    .setMessage("Name and State are required.")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }


}
