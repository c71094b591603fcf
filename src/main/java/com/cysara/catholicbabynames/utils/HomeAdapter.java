/*
 * Feeds a RecyclerView with the home screen rows, each pairing a caller-supplied title with a
 * fixed topic label and banner image at the same index. Rows are inflated from one layout and
 * bound by position. Tapping a bound row opens the girl-names list or the boy-names list through
 * AdUtils, or shows the apps page, chosen by that same position.
 */
package com.cysara.catholicbabynames.utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysara.catholicbabynames.BoyNamesListActivity;
import com.cysara.catholicbabynames.GirlNamesListActivity;
import com.cysara.catholicbabynames.R;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    private int position;
    String[] itemName;
    /**
     * topicName and imgList run parallel to itemName: index 0 is girls, 1 is boys and 2 is the
     * banner, matching the click routing in onBindViewHolder.
     */
    String[] topicName=new String[]{"Catholic Girl Names","Catholic Boy Names","Advertisement"};
    int[]imgList=new int[]{R.drawable.catholic_girl,R.drawable.catholic_boy,R.drawable.banner_home5};
    Context mContext;
    OnItemClickListener mItemClickListener;

    public HomeAdapter(String[] itemName, Context context) {
        this.itemName = itemName;
        this.mContext = context;
    }

    @NonNull
    @Override
    public HomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_home, parent, false);
        // Passes the adapter's current listener into each new holder; holders created earlier keep
        // whatever listener they were given.
        return new HomeAdapter.ViewHolder(view, mItemClickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtTitle;
        public TextView txtTopic;
        public ImageView imgBanner;
        public OnItemClickListener mItemClickListener;


        public ViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            mItemClickListener = itemClickListener;
            txtTitle = itemView.findViewById(R.id.txtTitle);
            imgBanner=itemView.findViewById(R.id.imgBanner);
            txtTopic=itemView.findViewById(R.id.txtTopic);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the clicked view and the holder's current adapter position to the listener.
            mItemClickListener.onItemClick(view, getAdapterPosition());
        }


    }

    @Override
    public void onBindViewHolder(@NonNull HomeAdapter.ViewHolder holder, final int position) {

        holder.txtTitle.setText(itemName[position]);
        holder.txtTopic.setText(topicName[position]);
        holder.imgBanner.setImageResource(imgList[position]);
        // This listener replaces the one the ViewHolder constructor set, so taps on bound rows
        // follow the position checks below rather than OnItemClickListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position captured at bind time decides the target; any index above 2 does
                // nothing on tap.
                if (position == 0) {
                    AdUtils.openActivityWithAd(mContext,new Intent(mContext, GirlNamesListActivity.class));
                } else if (position == 1) {
                    AdUtils.openActivityWithAd(mContext,new Intent(mContext, BoyNamesListActivity.class));
                } else if (position == 2) {
                    Funcs.showOurApps(mContext);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows itemName, so it must hold no more than three entries, or binding reads
        // past the end of topicName and imgList.
        return itemName.length;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
