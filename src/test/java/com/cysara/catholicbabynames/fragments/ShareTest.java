/*
 * Tests the share action of the girl name pager, opened on the sixth name (pos 5), under
 * Robolectric. share stores shareOptionIndex in the default preferences and reopens the screen so
 * the option is in place before a screen is built. It then taps share and unwraps the chooser to
 * the inner send intent. Option 0 shares a PNG of the page through the file provider, option 1 the
 * quote text, and option 2 both.
 */
package com.cysara.catholicbabynames.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysara.catholicbabynames.CatholicGirlsActivity;
import com.cysara.catholicbabynames.R;
import com.cysara.catholicbabynames.utils.AdUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private ActivityController<CatholicGirlsActivity> controller;

    @Before
    public void openTheSixthGirlName() {
        // The static ad is cleared so no ad from another test comes into play when the screen
        // opens.
        AdUtils.interstitialAd = null;
        open();
    }

    private void open() {
        controller = Robolectric.buildActivity(CatholicGirlsActivity.class, new Intent().putExtra("pos", 5)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page() {
        // view5 is the tag of the page at index 5, which is the one opened.
        return controller.get().findViewById(R.id.pager).findViewWithTag("view5");
    }

    private Intent share(int option) {
        // commit() is used rather than apply() because it writes at once, so the value is stored
        // before open() builds the new screen.
        PreferenceManager.getDefaultSharedPreferences(controller.get()).edit().putInt("shareOptionIndex", option).commit();
        open();
        shadowOf(controller.get()).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharesThePageOnScreenAsTheOptionSays() {
        String text = ((TextView) page().findViewById(R.id.quote)).getText().toString();
        Uri image = Uri.parse("content://com.cysara.catholicbabynames.fileprovider/images/name.png");
        // The image is written to the app's cache under images/ and handed out by the file
        // provider as the content Uri above.
        File file = new File(controller.get().getCacheDir(), "images/name.png");

        Intent send = share(0);
        assertEquals("image/png", send.getType());
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(send.getStringExtra(Intent.EXTRA_TEXT));
        // A file that is not empty shows the page really was drawn and saved, not just pointed to.
        assertTrue(file.length() > 0);

        send = share(1);
        assertEquals("text/plain", send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        send = share(2);
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aRecreatedGirlScreenKeepsItsAvatarAndPageTags() {
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // There must be only one fragment, because onCreate adds the pager only when there is no
        // saved state. The restored one is reused instead.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        assertEquals(R.drawable.girl_ic, shadowOf(((ImageView) page().findViewById(R.id.imgAvatar)).getDrawable()).getCreatedFromResId());
    }
}
