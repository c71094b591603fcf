package com.cysara.catholicbabynames;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cysara.catholicbabynames.fragments.CatholicBoyNamesFragment;
import com.cysara.catholicbabynames.utils.AdUtils;

/**
 * Pager of boy names, opened on the row the list sent in the "pos" extra.
 */
public class CatholicBoysActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen gets its pager fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    CatholicBoyNamesFragment.newInstance(getIntent().getIntExtra("pos", 0))).commit();
        }
    }

    @Override
    public void onBackPressed() {
        AdUtils.finishActivityAfterAd(this);
    }
}
