/*
 * Shows a single beer passed in through the intent. The toolbar title holds the brewery and beer
 * names, the beer's label image is shown with rounded corners, and a fragment lists the venues for
 * that beer's id.
 */
package com.belrivan.tappedin.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.fragments.BeerVenueListFragment;
import com.belrivan.tappedin.models.Beer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import org.parceler.Parcels;

public class BeerVenueActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Expects the launching intent to carry a Parceler-wrapped Beer under the "beer" key.
        Beer beer = Parcels.unwrap(bundle.getParcelable("beer"));
        setContentView(R.layout.view_beer_venue);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The "\r\n" puts the brewery on the first line of the title and the beer name on the
        // second.
        mTitle.setText(beer.getBreweryName() + "\r\n" + beer.getName());
        ImageView imgView = (ImageView) findViewById(R.id.img_beer_label);
        Transformation transformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(5)
                .build();
        // An image URL that contains "default" is replaced by the bundled beerbottle drawable,
        // fitted to the view; any other URL is loaded from the network.
        if (beer.getImage().contains("default")) {
            Picasso.with(getApplicationContext()).load(R.drawable.beerbottle).transform(transformation).fit().into(imgView);
        } else {
            Picasso.with(getApplicationContext()).load(beer.getImage()).transform(transformation).into(imgView);
        }
        // The venue list fragment is keyed by this beer's id.
        getSupportFragmentManager().beginTransaction().replace(R.id.bvList, BeerVenueListFragment.getInstance(beer.getId())).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow closes this screen.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
