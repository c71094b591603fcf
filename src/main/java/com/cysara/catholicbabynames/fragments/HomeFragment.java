/*
 * Builds the home screen: three menu labels shown in a vertical RecyclerView through HomeAdapter,
 * with the activity title set once the view is attached.
 */
package com.cysara.catholicbabynames.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysara.catholicbabynames.R;
import com.cysara.catholicbabynames.utils.HomeAdapter;

public class HomeFragment extends Fragment {
    /**
     * Passed to HomeAdapter in this order; what each entry opens is decided there.
     */
    private String[] homeList = {"Catholic Name For Girls", "Catholic Name For Boys", "Our Apps"};
    RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_home_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initComponents runs first so populateListView has a RecyclerView with a layout manager
        // to attach to.
        initComponents();
        populateListView();
        getActivity().setTitle("Catholic Baby Names");

    }

    private void initComponents(){
        // Found through the activity, which relies on the fragment layout already being attached
        // in onActivityCreated.
        mRecyclerView = getActivity().findViewById(R.id.recyclerHome);
        mRecyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
    }





    private void populateListView()
    {
        mAdapter = new HomeAdapter(homeList, getActivity());
        mRecyclerView.setAdapter(mAdapter);
    }

}
