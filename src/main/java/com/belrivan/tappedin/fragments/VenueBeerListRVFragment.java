/*
 * Fetches the beers of one venue, whose id is passed through the fragment arguments, and shows
 * them in a RecyclerView with sticky headers and sideways swipe gestures. getInstance stores the
 * id, onViewCreated sets up the RecyclerView, and onActivityCreated reads the id and starts the
 * asynchronous request. The adapter, header decoration and touch helper are attached only once a
 * response arrives. The unsorted response list is kept in vbDTOsOriginal, while the adapter
 * receives the rows produced by SortHelper.
 */
package com.belrivan.tappedin.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrivan.tappedin.R;
import com.belrivan.tappedin.adapters.VenueBeerListRVAdapter;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.SortHelper;
import com.belrivan.tappedin.models.VenueBeerDTO;
import com.belrivan.tappedin.models.VenueBeerDTOHolder;
import com.belrivan.tappedin.models.VenueBeerDTOSort;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.wdullaer.swipeactionadapter.SwipeActionAdapter;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VenueBeerListRVFragment extends Fragment {

    private VenueBeerListRVAdapter mAdapter;
    private RecyclerView listView;

    private SwipeActionAdapter swipeAdapter;
    private String sortByDir;
    /**
     * Set only in the success callback, so it stays null until the first response arrives.
     */
    public List<VenueBeerDTO> vbDTOsOriginal;
    private VenueBeerListFragment vbf;
    Context ctx;
    /**
     * The framework keeps fragment arguments across recreation, so venueId is read back from them
     * in onActivityCreated instead of being held in a field.
     */
    public static VenueBeerListRVFragment getInstance(int venueId) {
        VenueBeerListRVFragment f = new VenueBeerListRVFragment();
        Bundle args = new Bundle();
        args.putInt("venueId", venueId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_venue_beer_list_rv, container, false);
    }

    @Override
    public void onViewCreated(final View view,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (RecyclerView) view.findViewById(R.id.rv);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it can skip a full relayout on item updates.
        listView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(llm);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ctx = getActivity();

        // Requires creation through getInstance, which is the only place shown that sets the
        // arguments.
        int venueId = getArguments().getInt("venueId");
        APIHelper.getService().getVenueBeers(venueId, new Callback<VenueBeerDTOHolder>() {
            @Override
            public void success(final VenueBeerDTOHolder venueBeerDTOs, final Response response) {
                // The response can arrive after the fragment has been detached, and isAdded guards
                // the getActivity calls below. A null response is ignored and the list stays
                // empty.
                if (venueBeerDTOs != null && isAdded()) {
                    vbDTOsOriginal = venueBeerDTOs.getVenueBeerDTOs();
                    // The flat list is turned into VenueBeerDTOSort rows with "Brewery" as the
                    // sort key, and both the adapter and the sticky headers work on these rows,
                    // not on the raw DTOs.
                    List<VenueBeerDTOSort> vbDTOs = SortHelper.handleVenueBeerSort(vbDTOsOriginal, "Brewery");

                    mAdapter = new VenueBeerListRVAdapter(vbDTOs, getActivity());
                    listView.setAdapter(mAdapter);

                    // The decoration asks the adapter for header ids and views, so it must be
                    // given the same adapter instance that backs the list.
                    listView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));


                    mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {
                        }
                    });

                    // The first argument is the drag-direction mask. ACTION_STATE_IDLE is zero, so
                    // rows cannot be dragged, and only left and right swipes are enabled.
                    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
                        @Override
                        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                            // Returning false refuses any reordering.
                            return false;
                        }

                        @Override
                        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                        }

                        // Paints a colored background and icon behind the row while it is being swiped
                        @Override
                        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                                float dX, float dY, int actionState, boolean isCurrentlyActive) {

                            // Only swipes get the painted background. In this state dX is the
                            // row's horizontal offset: positive when it moves right and negative
                            // when it moves left.
                            if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
                                View itemView = viewHolder.itemView;

                                Paint p = new Paint();
                                if (dX > 0) {
                                    p.setColor(Color.parseColor("#5757D4"));
                                    Bitmap mArchiveImage = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_check_white_36dp);
                                    // Integer division centres the icon vertically: a 200 px row
                                    // with a 72 px icon gives 100 - 36 = 64 px below the row top.
                                    final float imageHeight = itemView.getHeight() / 2 - mArchiveImage.getHeight() / 2;
                                    // The fill runs from the row's left edge to dX, which covers
                                    // the revealed strip, and the icon sits at a fixed x of 96 px
                                    // (2 * 48).
                                    c.drawRect((float) itemView.getLeft(), (float) itemView.getTop(), dX,
                                            (float) itemView.getBottom(), p);
                                    c.drawBitmap(mArchiveImage, 2 * 48, itemView.getTop() + imageHeight, null);
                                } else {
                                    p.setColor(Color.parseColor("#ffcc0000"));
                                    Bitmap mDeleteImage = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_close_white_36dp);
                                    final float imageHeight = itemView.getHeight() / 2 - mDeleteImage.getHeight() / 2;
                                    final float imageWidth = mDeleteImage.getWidth();
                                    // With dX negative the strip starts at right + dX. For
                                    // example, right 1080 and dX -300 fill from 780 to 1080, and a
                                    // 72 px icon is drawn at x = 1080 - 72 - 96 = 912.
                                    c.drawRect((float) itemView.getRight() + dX, (float) itemView.getTop(),
                                            (float) itemView.getRight(), (float) itemView.getBottom(), p);
                                    c.drawBitmap(mDeleteImage, itemView.getRight() - imageWidth - 2 * 48,
                                            itemView.getTop() + imageHeight, null);
                                }

                                // The default implementation then shifts the row by dX, so it
                                // slides over the painted strip.
                                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                            }

                        }
                    };

                    // Created only on the success path, so a failed load leaves the list without
                    // swipe handling.
                    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
                    itemTouchHelper.attachToRecyclerView(listView);


                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure is only logged, and the list stays empty with no message to the user.
                Log.e("TappedIn", String.valueOf(error.getMessage()));

            }
        });
    }

}
