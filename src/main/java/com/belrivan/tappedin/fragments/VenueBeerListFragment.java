/*
 * Shows one venue's beers in a sticky-header list with pull-to-refresh, and offers per-beer
 * actions from a dialog. refreshBeers loads the list from the backend and may then ask the server
 * to refresh it. Both results go through handleInitialListRefresh, which sorts them with
 * SortHelper by sortByDir. vbDTOsOriginal keeps the plain list and mAdapter holds the sorted
 * wrappers. A tap opens a dialog to mark the beer seen or blown, flag it, subscribe to it or open
 * it on Untappd. A status update re-sorts the list through handleListRefresh. onCreateView and
 * onViewCreated set the swipe layout and the list view before onActivityCreated starts the first
 * load, because the callbacks use both.
 */
package com.belrivan.tappedin.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.adapters.VenueBeerListAdapter;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.SortHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.Beer;
import com.belrivan.tappedin.models.VenueBeerDTO;
import com.belrivan.tappedin.models.VenueBeerDTOHolder;
import com.belrivan.tappedin.models.VenueBeerDTORefreshHolder;
import com.belrivan.tappedin.models.VenueBeerDTOSingleHolder;
import com.belrivan.tappedin.models.VenueBeerDTOSort;
import com.belrivan.tappedin.utils.AppSettings;
import com.wdullaer.swipeactionadapter.SwipeActionAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class VenueBeerListFragment extends Fragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private StickyListHeadersListView listView;
    private SwipeRefreshLayout swipeLayout;

    /**
     * The plain list that every sort starts from, replaced on each load and rebuilt in display
     * order by handleListRefresh.
     */
    public List<VenueBeerDTO> vbDTOsOriginal;
    /**
     * Sort key passed to SortHelper. It defaults to "Venue" on the first load when empty and keeps
     * its value across refreshes.
     */
    public String sortByDir;

    /**
     * Rebuilt on each successful load, and its venueBeerDTOs are the sorted rows that onItemClick
     * indexes into.
     */
    public VenueBeerListAdapter mAdapter;

    private SwipeActionAdapter swipeAdapter;

    /**
     * The venue id goes into the argument bundle, and refreshBeers reads it back from there on
     * each load.
     */
    public static VenueBeerListFragment getInstance(int venueId) {
        VenueBeerListFragment f = new VenueBeerListFragment();
        Bundle args = new Bundle();
        args.putInt("venueId", venueId);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_generic_list_sticky, container, false);

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);

        return view;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the whole list, and the spinner stops in
        // handleInitialListRefresh or in the failure callback.
        refreshBeers();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (StickyListHeadersListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView.setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider));
        listView.setDividerHeight(1);

        // The first load runs here, once listView and swipeLayout both exist.
        refreshBeers();
    }

    public void refreshBeers() {
        final int venueId = getArguments().getInt("venueId");
        APIHelper.getService().getVenueBeers(venueId, new Callback<VenueBeerDTOHolder>() {
            @Override
            public void success(final VenueBeerDTOHolder venueBeerDTOs, Response response) {
                // A null body or a detached fragment leaves the current list untouched.
                if (venueBeerDTOs != null && isAdded()) {
                    vbDTOsOriginal = venueBeerDTOs.getVenueBeerDTOs();

                    if(TextUtils.isEmpty(sortByDir))
                        sortByDir = "Venue";

                    // A new adapter is created on each successful load and attached after its rows
                    // are filled.
                    mAdapter = new VenueBeerListAdapter(getActivity());

                    handleInitialListRefresh(venueBeerDTOs.getVenueBeerDTOs());
                    listView.setAdapter(mAdapter);

                    // The server can ask for a refresh, which only runs for signed-in users. It is
                    // a second request whose list, on success, replaces the one just shown.
                    if(venueBeerDTOs.getRefreshVenueBeers() && AppSettings.IsAuth(getActivity())) {
                        APIHelper.getService().refreshAndRetrieveVenueBeers(AppSettings.AccessToken(getActivity()), venueId, new Callback<VenueBeerDTORefreshHolder>() {
                            @Override
                            public void success(VenueBeerDTORefreshHolder venueBeerDTOs, Response response) {
                                // When the refresh reports no success, the list from the first
                                // request stays on screen.
                                if(venueBeerDTOs.getSuccess()) {
                                    handleInitialListRefresh(venueBeerDTOs.getVenueBeerDTOs());
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {

                            }
                        });
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The error is logged even when the fragment is detached, but the UI is only
                // touched while attached.
                Log.e("TappedIn", String.valueOf(error.getMessage()));
                if (isAdded()) {
                    swipeLayout.setRefreshing(false);
                    ViewHelper.GenerateErrorAlert(getActivity(), "Error loading beers. Please try again.");
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // position indexes the sorted rows in the adapter, not vbDTOsOriginal.
        final VenueBeerDTO vbDTO = mAdapter.venueBeerDTOs.get(position).getVenueBeerDTO();
        final Beer beer = vbDTO.getBeer();
        final Boolean isBlown = vbDTO.getVenueBeer().getBlown();

        // Brewery on the first line and beer name on the second, used as the title of both
        // dialogs.
        final String breweryBeerName = String.format("%s\r\n%s", beer.getBreweryName(), beer.getName());
        final List<String> items = new ArrayList<>();

        items.add("Seen");

        // A blown beer cannot be marked blown again, so its menu is one entry shorter.
        if(!isBlown)
            items.add("Blown");

        items.add("Flag");
        items.add("Subscribe");
        items.add("View on Untappd");

                // Item indexes depend on whether Blown is listed. A beer that is not blown gets 0
                // Seen, 1 Blown, 2 Flag, 3 Subscribe, 4 Untappd, and a blown one gets 0 Seen, 1
                // Flag, 2 Subscribe, 3 Untappd. Each branch below tests both layouts.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(breweryBeerName);
                builder.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // isBlownMarked can only be true when Blown is in the menu, so item 1 on a
                        // blown beer falls through to Flag.
                        Boolean isSeenMarked =  item == 0,
                                isBlownMarked = item == 1 && !isBlown;
                        if (isSeenMarked || isBlownMarked) {
                            if (!AppSettings.IsAuth(getActivity())) {
                                ViewHelper.GenerateNotAuthAlert(getActivity());
                            } else {
                                // The second argument is false for Seen and true for Blown.
                                APIHelper.getService().updateVenueBeerStatus(vbDTO.getVenueBeer().getId(), isBlownMarked, AppSettings.AccessToken(getActivity()), new Callback<VenueBeerDTOSingleHolder>() {
                                    @Override
                                    public void success(VenueBeerDTOSingleHolder venueBeerDTO, Response response) {
                                        // The server's updated copy replaces the tapped entry,
                                        // which is found by its row position. It is appended at
                                        // the end, and handleListRefresh then re-sorts it into
                                        // place.
                                        vbDTOsOriginal.remove(position);
                                        vbDTOsOriginal.add(venueBeerDTO.getVenueBeerDTO());

                                        handleListRefresh();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        if (isAdded())
                                            Toast.makeText(getActivity(), "Error updating beer. Please try again.", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        } else if(!isBlown && item == 2 || isBlown && item == 1) { // Flag beer
                            if(!AppSettings.IsAuth(getActivity())) {
                                ViewHelper.GenerateNotAuthAlert(getActivity());
                            } else {
                                // Each label except "Other" is sent as the flag description
                                // exactly as written.
                                final String[] items = new String[]{"Not in Distribution Area", "Bottle Share", "Not for Sale", "Wrong Beer/Brewery", "Other"};
                                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                                adb.setTitle(breweryBeerName);
                                adb.setItems(items, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        String desc = items[which];
                                        // "Other" asks for free text in a second dialog, and
                                        // whatever is typed, even an empty string, is submitted
                                        // when OK is pressed.
                                        if (desc.equalsIgnoreCase("Other")) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setTitle("Something wrong? Let us know why!");

                                            final EditText input = new EditText(getActivity());
                                            input.setInputType(InputType.TYPE_CLASS_TEXT);
                                            builder.setView(input);
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    submitBeerFlag(vbDTO.getVenueBeer().getId(), input.getText().toString());
                                                }
                                            });
                                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });

                                            builder.show();
                                        } else {
                                            submitBeerFlag(vbDTO.getVenueBeer().getId(), desc);
                                        }
                                    }
                                });
                                // The Cancel button only dismisses the reason picker, and nothing
                                // is sent.
                                adb.setIcon(android.R.drawable.ic_dialog_alert);
                                adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                adb.show();
                            }
                        } else if(!isBlown && item == 3 || isBlown && item == 2) { // Subscribe
                            if(!AppSettings.IsAuth(getActivity())) {
                                ViewHelper.GenerateNotAuthAlert(getActivity());
                            } else {
                                // The subscription is keyed by the Untappd beer id, not by the
                                // venue entry.
                                APIHelper.getService().addVenueBeerSubscribe(AppSettings.AccessToken(getActivity().getApplicationContext()), beer.getUntappdBeerId(), new Callback<JsonElement>() {
                                    @Override
                                    public void success(JsonElement jsonElement, Response response) {
                                        if (isAdded())
                                            Toast.makeText(getActivity(), "Subscribed! " + beer.getBreweryBeerName(), Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        if (isAdded())
                                            Toast.makeText(getActivity(), "Error subscribing. Please try again.", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        } else if(!isBlown && item == 4 || isBlown && item == 3) { //Untappd
                            // getPackageInfo throws NameNotFoundException when the Untappd app is
                            // not installed. In that case the catch swallows it and nothing opens,
                            // so the link is only launched when the app is present.
                            try {
                                //Check if the app is installed or not.
                                getActivity().getPackageManager().getPackageInfo("com.untappdllc.app", PackageManager.GET_ACTIVITIES);

                                //Open the beer's Untappd page.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://untappd.com/qr/beer/" + vbDTO.getBeer().getUntappdBeerId()));
                                startActivity(browserIntent);
                            } catch (PackageManager.NameNotFoundException e) {

                            }
                        }
                    }
                }).show();
    }

    /**
     * Shared by the fixed reasons and the free-text "Other" path. It only shows a toast with the
     * outcome and leaves the list unchanged.
     */
    public void submitBeerFlag(int venueBeerId, String desc) {
        APIHelper.getService().addVenueBeerFlag(AppSettings.AccessToken(getActivity()), venueBeerId, desc, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                if (isAdded())
                    Toast.makeText(getActivity(), "Successfully flagged! Thank you.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void failure(RetrofitError error) {
                if (isAdded())
                    Toast.makeText(getActivity(), "Error flagging beer. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Used for both the initial load and the server-refreshed list. It replaces vbDTOsOriginal,
     * keeps sortByDir, and stops the pull-to-refresh spinner.
     */
    private void handleInitialListRefresh(List<VenueBeerDTO> vbdtos) {
        vbDTOsOriginal = vbdtos;
        mAdapter.venueBeerDTOs = SortHelper.handleVenueBeerSort(vbDTOsOriginal, sortByDir);
        mAdapter.notifyDataSetChanged();

        swipeLayout.setRefreshing(false);
    }

    /**
     * Re-sorts the current vbDTOsOriginal after a local change and shows the result.
     */
    public void handleListRefresh() {
        List<VenueBeerDTOSort> vbs = SortHelper.handleVenueBeerSort(vbDTOsOriginal, sortByDir);
        mAdapter.venueBeerDTOs = vbs;
        mAdapter.notifyDataSetChanged();

        // Rebuilding the plain list from the sorted wrappers leaves vbDTOsOriginal in the same
        // order as the adapter rows.
        vbDTOsOriginal.clear();
        for(VenueBeerDTOSort vbDTOSort : vbs) {
            vbDTOsOriginal.add(vbDTOSort.getVenueBeerDTO());
        }
    }
}
