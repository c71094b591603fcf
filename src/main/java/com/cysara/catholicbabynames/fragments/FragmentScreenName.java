/*
 * Renders one name page: a coloured card with the name text, an avatar chosen by the girl flag,
 * and a button that opens the saint's Wikipedia article unless there is none. newInstance fills
 * five fields directly, onSaveInstanceState writes them to the bundle, and onCreate restores them
 * when the fragment is recreated, so onCreateView always reads from the fields. The page view is
 * tagged "view" plus its position so the owning pager fragment can find it for sharing.
 */
package com.cysara.catholicbabynames.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cysara.catholicbabynames.R;

import java.util.Random;

public final class FragmentScreenName extends Fragment {
    /**
     * Bundle keys for the five saved fields; onCreate and onSaveInstanceState must use the same
     * keys.
     */
    private static final String KEY_CONTENT = "Fragment:Content";
    private static final String KEY_NAME = "Fragment:Name";
    private static final String KEY_WIKI = "Wiki";
    private static final String KEY_POSITION = "Position";
    private static final String KEY_IS_GIRL = "IsGirl";
    /**
     * Full multi-line text shown on the page, built by the pager adapter.
     */
    private String mContent = "";
    private String name = "";
    /**
     * "*" means no article and hides the info button; any other value is appended to the Wikipedia
     * article path.
     */
    private String wiki = "";
    /**
     * Zero-based pager position, used only in the view tag.
     */
    private int position = 0;
    private boolean isGirl = false;

    int fontSize;

    /**
     * Paired by index with lightColorsArray: both hold 13 entries, and one index picks the text
     * colour here and the background there, so both arrays must keep the same length and order.
     */
    int[] darkColorsArray = {
            R.color.red, R.color.pink,
            R.color.purple, R.color.deep_purple,
            R.color.indigo, R.color.blue,
            R.color.l_blue, R.color.cyan
            , R.color.teal, R.color.green,
            R.color.l_green
            , R.color.deep_orange
            , R.color.brown};

    int[] lightColorsArray = {
            R.color.light_red, R.color.light_pink
            , R.color.light_purple
            , R.color.light_deep_purple
            , R.color.light_indigo
            , R.color.light_blue
            , R.color.light_l_blue, R.color.light_cyan
            , R.color.light_teal, R.color.light_green
            , R.color.light_l_green
            , R.color.light_deep_orange
            , R.color.light_brown };

    /**
     * Values are stored in fields, not in arguments. All five are written by onSaveInstanceState
     * and read back in onCreate.
     */
    public static FragmentScreenName newInstance(String name, String content, String wiki, int position, boolean isGirl) {
        FragmentScreenName fragmentScreenName = new FragmentScreenName();
        fragmentScreenName.mContent = content;
        fragmentScreenName.name = name;
        fragmentScreenName.wiki = wiki;
        fragmentScreenName.position = position;
        fragmentScreenName.isGirl = isGirl;
        return fragmentScreenName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // KEY_CONTENT stands in for all five keys, since onSaveInstanceState always writes them
        // together.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
            name = savedInstanceState.getString(KEY_NAME);
            wiki = savedInstanceState.getString(KEY_WIKI);
            position = savedInstanceState.getInt(KEY_POSITION);
            isGirl = savedInstanceState.getBoolean(KEY_IS_GIRL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_item, null);
        TextView quote = view.findViewById(R.id.quote);
        ImageView imgAvatar = view.findViewById(R.id.imgAvatar);
        Button infoBtn = view.findViewById(R.id.infoSaintBtn);

        if(isGirl) {
            imgAvatar.setImageResource(R.drawable.girl_ic);
        } else {
            imgAvatar.setImageResource(R.drawable.boy_ic);
        }

        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Read on every view build, so a changed preference shows when the page is rebuilt; 26 sp
        // when never set.
        fontSize = sharedpreferences.getInt("fontSize", 26);
        quote.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        quote.setText(mContent);

        Random r = new Random();
        // nextInt(13) returns 0 to 12, valid in both arrays, and a new colour is drawn each time
        // the view is rebuilt.
        int colorIndex = r.nextInt(lightColorsArray.length);

        int lightColor = lightColorsArray[colorIndex];
        int darkColor = darkColorsArray[colorIndex];

        view.setBackgroundColor(getResources().getColor(lightColor));

        quote.setTextColor(getResources().getColor(darkColor));
        // Must match the "view" + itemPosition lookup in the pager fragments' share action.
        view.setTag("view" + position);

        if (wiki.equals("*")) {
            infoBtn.setVisibility(View.GONE);
        } else{
            // The label uses the name field, not the full content.
            infoBtn.setText("About St. "+name);
            infoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // wiki is appended as it stands, so the resource must already hold it in
                    // article-title form.
                    String url = "https://en.wikipedia.org/wiki/" + wiki;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    // ACTION_VIEW on this URI lets the system choose the app that opens the link.
                    startActivity(i);
                }
            });
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Needed because newInstance sets no arguments; without these entries a recreated page
        // would fall back to the empty field defaults.
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
        outState.putString(KEY_NAME, name);
        outState.putString(KEY_WIKI, wiki);
        outState.putInt(KEY_POSITION, position);
        outState.putBoolean(KEY_IS_GIRL, isGirl);
    }
}
