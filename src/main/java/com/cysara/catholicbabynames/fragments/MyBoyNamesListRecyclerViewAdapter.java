/*
 * Lists every boy name by reading the string resources boy_name_1 to boy_name_346 and showing the
 * first "|"-separated field of each in a row. Tapping a row builds an intent for
 * CatholicBoysActivity carrying that row's zero-based position as "pos" and hands it to
 * AdUtils.openActivityWithAd. The count of 346 matches the boy pager, so each row position is also
 * a valid pager page.
 */
package com.cysara.catholicbabynames.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.cysara.catholicbabynames.CatholicBoysActivity;
import com.cysara.catholicbabynames.R;
import com.cysara.catholicbabynames.utils.AdUtils;

import java.util.Locale;

/**
 * {@link RecyclerView.Adapter} that displays the boy names stored in string resources.
 */
public class MyBoyNamesListRecyclerViewAdapter extends RecyclerView.Adapter<MyBoyNamesListRecyclerViewAdapter.ViewHolder> {

    /**
     * Used both to resolve the name resources and to start the activity on tap.
     */
    Context mcontext;

    public MyBoyNamesListRecyclerViewAdapter(Context context) {

        mcontext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_boynameslist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Row 0 reads boy_name_1 and row 345 reads boy_name_346.
        String resName = String.format(Locale.getDefault(), "boy_name_"+ (position+1), Locale.US);
        int resId = mcontext.getResources().getIdentifier(resName, "string", mcontext.getPackageName());

        String content  = mcontext.getResources().getString(resId);
        // Reading the third field means each string needs at least three "|" fields here.
        String feast = content.split("\\|")[2];

        String body  = "";
        // Both branches give the first field, the bare name.
        if(feast.equals("*")) {
            body = content.split("\\|")[0] ;
        } else{
            body = content.split("\\|")[0];
        }


        holder.mContentView.setText(body);

        // Set on every bind, so a recycled row opens the position it now shows, not an earlier
        // one.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openIntent = new Intent(mcontext,CatholicBoysActivity.class);
                openIntent.putExtra("pos", position);
                AdUtils.openActivityWithAd(mcontext,openIntent);
            }
        });
    }

    /**
     * Posts a replace of R.id.container with baseFragment 200 ms later through a Handler on the
     * current thread, then checks menu item menuItemIndex in the navigation drawer; any exception
     * from that lookup is ignored. A null fragment returns before either step.
     */
    private void openFragment(final Fragment baseFragment, final int menuItemIndex) {
        if (baseFragment == null) return;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction transaction = ((AppCompatActivity) mcontext).getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, baseFragment);
                transaction.commit();
            }
        }, 200);
        try {
            NavigationView mNavView = ((AppCompatActivity) mcontext).findViewById(R.id.nav_view);
            mNavView.getMenu().getItem(menuItemIndex).setChecked(true);
        } catch (Exception ex){
        }
    }

    @Override
    public int getItemCount() {
        // Must not exceed the number of boy_name_ strings, since each row from 0 to 345 looks one
        // up.
        return 346;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mContentView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mContentView = view.findViewById(R.id.content);
        }

        @Override
        public String toString() {
            // Adds the shown name to the default description.
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
