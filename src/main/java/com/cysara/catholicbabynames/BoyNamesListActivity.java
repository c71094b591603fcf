/*
 * Shows the boy names as a vertical scrolling list. It puts a linear layout manager and a
 * MyBoyNamesListRecyclerViewAdapter, built on this activity as its context, on the RecyclerView of
 * the activity_names_list layout.
 */
package com.cysara.catholicbabynames;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysara.catholicbabynames.fragments.MyBoyNamesListRecyclerViewAdapter;

/**
 * Lists every boy name; a row opens CatholicBoysActivity on that name.
 */
public class BoyNamesListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_names_list);
        RecyclerView list = findViewById(R.id.list);
        // A RecyclerView with no layout manager lays out no rows, so this must be set before the
        // list can show anything.
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MyBoyNamesListRecyclerViewAdapter(this));
    }
}
