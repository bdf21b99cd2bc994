/*
 * Loads the user's subscribed beers with the stored access token and keeps them in one adapter.
 * Every load, whether first, after an unsubscribe or after the add screen returns, goes through
 * handleRefreshList. That method hides the list behind the progress view and refills the adapter
 * only if the fragment is still attached when the callback arrives. Unsubscribing asks for
 * confirmation, calls the API with the beer's id and reloads on success.
 */
package com.belrivan.tappedin.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.activities.BeerSubscriptionAddActivity;
import com.belrivan.tappedin.adapters.BeerSubscriptionListAdapter;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.Beer;
import com.belrivan.tappedin.models.BeerSubscriptionDTO;
import com.belrivan.tappedin.utils.AppSettings;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * "Beers" tab of the favorites: the user's subscribed beers. The add action opens the beer
 * search; a tap on a beer offers to unsubscribe it.
 */
public class BeerSubscriptionListFragment extends ListFragment {
    /**
     * Created in onActivityCreated before the first load, so the load callbacks can rely on it.
     */
    private BeerSubscriptionListAdapter mAdapter;

    public static BeerSubscriptionListFragment getInstance() {
        return new BeerSubscriptionListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the add action does not appear.
        setHasOptionsMenu(true);
        getListView().setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider));
        getListView().setDividerHeight(1);
        // The adapter starts empty, and handleRefreshList fills it.
        mAdapter = new BeerSubscriptionListAdapter(getActivity(), 0);
        setListAdapter(mAdapter);
        handleRefreshList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_venue_menu, menu);
        // The shared menu's add item is reused; removing its icon lets the text title show
        // instead.
        menu.findItem(R.id.action_add_menu).setTitle("Add Beer").setIcon(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_menu) {
            // Request code 100 is matched in onActivityResult to reload.
            startActivityForResult(new Intent(getActivity(), BeerSubscriptionAddActivity.class), 100);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads; any other result leaves the list as it is.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            handleRefreshList();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Made final so the dialog's listener can send this beer's id.
        final Beer beer = mAdapter.getItem(position);
        new AlertDialog.Builder(getActivity())
                .setTitle(beer.getBreweryBeerName())
                .setMessage("Remove this beer from your favorites?")
                .setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is sent only after Remove is pressed, and the beer is
                        // identified by its id alone.
                        APIHelper.getService().removeVenueBeerSubscribe(AppSettings.AccessToken(getActivity()), beer.getId(), new Callback<JsonElement>() {
                            @Override
                            public void success(JsonElement jsonElement, Response response) {
                                // The reply can arrive after the fragment is detached, when
                                // getActivity() would be null, so each callback checks isAdded()
                                // first.
                                if (isAdded()) {
                                    handleRefreshList();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (isAdded()) {
                                    ViewHelper.GenerateErrorAlert(getActivity(), "Error removing beer. Please try again.");
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void handleRefreshList() {
        // The progress view stays until a callback calls setListShown(true).
        setListShown(false);
        APIHelper.getService().getBeerSubscriptions(AppSettings.AccessToken(getActivity()), new Callback<BeerSubscriptionDTO>() {
            @Override
            public void success(BeerSubscriptionDTO dto, Response response) {
                if (dto != null && isAdded()) {
                    // The empty message is added once; later reloads reuse it.
                    if (dto.getBeers().isEmpty() && getListView().getEmptyView() == null) {
                        ViewHelper.setListViewNoResults("Add a beer to be notified when it is available in your cities!", getActivity(), getListView());
                    }
                    setListShown(true);
                    // Clearing first makes the reload replace the rows; without it, each refresh
                    // would append duplicates.
                    mAdapter.clear();
                    mAdapter.addAll(dto.getBeers());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isAdded()) {
                    // On failure the list is shown again with its previous rows, so the progress
                    // view does not stay up.
                    setListShown(true);
                    ViewHelper.GenerateErrorAlert(getActivity(), "Error loading your beers. Please try again.");
                }
            }
        });
    }
}
