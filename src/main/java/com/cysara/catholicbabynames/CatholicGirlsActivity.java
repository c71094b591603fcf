package com.cysara.catholicbabynames;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cysara.catholicbabynames.fragments.CatholicGirlNamesFragment;
import com.cysara.catholicbabynames.utils.AdUtils;

/**
 * Pager of girl names, opened on the row the list sent in the "pos" extra.
 */
public class CatholicGirlsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen gets its pager fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    CatholicGirlNamesFragment.newInstance(getIntent().getIntExtra("pos", 0))).commit();
        }
    }

    @Override
    public void onBackPressed() {
        AdUtils.finishActivityAfterAd(this);
    }
}
