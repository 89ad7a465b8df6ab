/*
 * Lists skins from the Firebase Realtime Database in a two-column grid. onCreateView inflates the
 * layout and gets the database root and the RecyclerView. onActivityCreated then builds a query on
 * the node named by the collection_name string, ordered by the child named by document_id, and
 * wraps it in a FirebaseRecyclerAdapter that creates ImageViewHolder cells. onStart and onStop
 * start and stop the adapter's listening, so the grid follows database changes only while the
 * fragment is started. Tapping a cell while the activity reports a connection replaces the
 * container with a SingleFragment that carries that skin's URLs and uid.
 */
package com.pridatec.zombieapocalipseskinsforminecraft.view.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pridatec.zombieapocalipseskinsforminecraft.R;
import com.pridatec.zombieapocalipseskinsforminecraft.activity.MainActivity;
import com.pridatec.zombieapocalipseskinsforminecraft.model.Skin;
import com.pridatec.zombieapocalipseskinsforminecraft.view.ImageViewHolder;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class GalleryFragment extends Fragment {

    private static final String TAG = "GalleryFragment";

    private RecyclerView skinLoaderRecyclerView;

    private DatabaseReference database;

    private GridLayoutManager layoutManager;

    /**
     * This field is created in onActivityCreated and is null until then, which the checks in
     * onStart and onStop allow for.
     */
    private FirebaseRecyclerAdapter<Skin, ImageViewHolder> loadingAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        ButterKnife.bind(this, view);
        // Retaining the instance keeps this object and its fields across activity recreation. The
        // views are still rebuilt, so onActivityCreated sets a new layout manager and adapter on
        // the new RecyclerView each time.
        setRetainInstance(true);
        database = FirebaseDatabase.getInstance().getReference();
        skinLoaderRecyclerView = view.findViewById(R.id.gallery_recycler_view);
        skinLoaderRecyclerView.setHasFixedSize(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        skinLoaderRecyclerView.setHasFixedSize(true);
        // With a span count of 2, items 0 and 1 fill the first row, items 2 and 3 the second, and
        // so on.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.supportsPredictiveItemAnimations();
        skinLoaderRecyclerView.setLayoutManager(layoutManager);
        // Entries are sorted by the value of the child whose key is the document_id string, and
        // FirebaseUI keeps the list in that order as data arrives.
        Query query = database.child(getString(R.string.collection_name))
                .orderByChild(getString(R.string.document_id));
        FirebaseRecyclerOptions<Skin> options =
                new FirebaseRecyclerOptions.Builder<Skin>()
                        .setQuery(query, Skin.class)
                        .build();
        loadingAdapter = new FirebaseRecyclerAdapter<Skin, ImageViewHolder>(options) {

            @Override
            public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                // attachToRoot is false because RecyclerView attaches the returned item view
                // itself.
                return new ImageViewHolder(inflater.inflate(R.layout.item_gallery_view, viewGroup, false));

            }

            @Override
            protected void onBindViewHolder(@NonNull ImageViewHolder viewHolder, int i, @NonNull final Skin model) {
                getRef(i);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When getStateConnection() is false, only showAlert() runs. When it is
                        // true, the detail screen opens.
                        if(!((MainActivity)getActivity()).getStateConnection()) {
                            ((MainActivity)getActivity()).showAlert();
                        }
                        else {
                            // The keys are SingleFragment's own constants, so its onCreateView
                            // reads the same entries: the front URL, the sprite URL, and the uid,
                            // which is used as the shown name.
                            Bundle bundle = new Bundle();
                            bundle.putString(SingleFragment.ARGUMENT_FRONT, model.getUrl_front());
                            bundle.putString(SingleFragment.ARGUMENT_SPRITE, model.getUrl_sprite());
                            bundle.putString(SingleFragment.ARGUMENT_NAME, model.getUid());
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            // Adding to the back stack lets Back return to this grid. replace
                            // swaps this fragment out of the container.
                            transaction.addToBackStack(null);
                            Fragment singleFragment = new SingleFragment();
                            singleFragment.setArguments(bundle);
                            transaction.replace(R.id.container, singleFragment);
                            transaction.commit();
                            ((MainActivity)getActivity()).showInterstitial();
                        }
                    }
                });
                viewHolder.bind(model);
            }

        };
        skinLoaderRecyclerView.setAdapter(loadingAdapter);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // The connection check runs on every start, before super.onStart(). It does not stop the
        // adapter from listening.
        if(!((MainActivity)getActivity()).getStateConnection()){
            ((MainActivity)getActivity()).showAlert();
        }
        super.onStart();
        if (loadingAdapter != null) {
            // The adapter has no items until startListening attaches the query listener.
            // stopListening in onStop removes it again.
            loadingAdapter.startListening();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (loadingAdapter != null) {
            loadingAdapter.stopListening();
        }
    }
}
