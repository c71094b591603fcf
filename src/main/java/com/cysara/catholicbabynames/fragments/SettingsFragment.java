/*
 * Shows and edits two settings kept in the default SharedPreferences: the share mode under
 * "shareOptionIndex" (0, 1 or 2) and a text size under "fontSize". onActivityCreated reads both,
 * finds the views, sets the seek bar and sample text, and checks the matching radio button, all
 * before any listener is attached. A radio change is written at once. The font size is kept in a
 * field while the bar moves and is written only in onPause.
 */
package com.cysara.catholicbabynames.fragments;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cysara.catholicbabynames.R;

public class SettingsFragment extends Fragment {
    TextView app_version;
    TextView txtFontSizeSample;
    RadioGroup radioGroupShareOptions;
    RadioButton radioButtonShareImage;
    RadioButton radioButtonShareText;
    RadioButton radioButtonShareBoth;
    private SeekBar fontSizeSeekBar =null;

    /**
     * Hold the loaded values until the listeners overwrite them; fontSize is the value onPause
     * stores.
     */
    int shareOptionIndex, fontSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        shareOptionIndex = prefs.getInt("shareOptionIndex", 0);
        // 26 sp is used when nothing has been stored yet.
        fontSize=prefs.getInt("fontSize",26);
        // Inverse of the listener's progress/5 + 20 mapping: the default 26 gives progress 30, and
        // 30 maps back to 26.
        int  seekProgress=(fontSize-20)*5; // (f-20)/0.2

        // Views are found through the activity, so this must run after onCreateView has inflated
        // the layout and it is attached.
        initComponents();
        // Set before setListeners, so this starting value neither fires onProgressChanged nor
        // shows a toast.
        fontSizeSeekBar.setProgress(seekProgress);
        txtFontSizeSample.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize); // here size should be in sp units
        // populate checks a radio button before the group listener exists, so restoring the saved
        // choice does not write it back.
        populate();
        setListeners();
        getActivity().setTitle("Settings");
    }

    private void initComponents() {
        app_version = getActivity().findViewById(R.id.app_version);
        txtFontSizeSample=getActivity().findViewById(R.id.txtFontSizeSample);
        fontSizeSeekBar=getActivity().findViewById(R.id.fontSizeSeekBar);
        radioGroupShareOptions = getActivity().findViewById(R.id.radioGroupShareOptions);
        radioButtonShareImage = getActivity().findViewById(R.id.radioButtonShareImage);
        radioButtonShareText = getActivity().findViewById(R.id.radioButtonShareText);
        radioButtonShareBoth = getActivity().findViewById(R.id.radioButtonShareBoth);


    }

    private void populate() {

        // Index values match Funcs.shareNamePage: 0 image, 1 text, 2 both. Any other stored value
        // leaves no button checked.
        if (shareOptionIndex == 0) {
            radioButtonShareImage.setChecked(true);
        } else if (shareOptionIndex == 1) {
            radioButtonShareText.setChecked(true);
        } else if (shareOptionIndex == 2) {
            radioButtonShareBoth.setChecked(true);
        }

        //version name
        PackageInfo pInfo = null;
        try {
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;
        app_version.setText(getResources().getString(R.string.app_name) + " \nVersion " + version);

    }

    private void setListeners() {


        radioGroupShareOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                // An id that matches none of the three buttons stores 0.
                int optionIndex = 0;
                if (id == R.id.radioButtonShareImage) {
                    optionIndex = 0;
                } else if (id == R.id.radioButtonShareText) {
                    optionIndex = 1;
                } else if (id == R.id.radioButtonShareBoth) {
                    optionIndex = 2;
                }
                editor.putInt("shareOptionIndex", optionIndex);
                // commit writes synchronously on the calling thread.
                editor.commit();
            }
        });

        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Progress 0 and the general formula both give 20. Integer division maps
                        // each run of five steps to one size, so progress 7 gives 21 and 30 gives
                        // 26.
                        if(progress==0){
                                     fontSize=20;
                        } else  {
                            fontSize=(progress/5)+20;
                        }
                        txtFontSizeSample.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        // Shows the chosen size once, when the drag ends, rather than on every
                        // step.
                        Toast.makeText(getActivity(), "Font Size :" + fontSize, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onPause() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        // Stored here rather than on each step, so the size is saved only when the fragment
        // pauses.
        editor.putInt("fontSize", fontSize);
        editor.commit();
        super.onPause();
    }
}
