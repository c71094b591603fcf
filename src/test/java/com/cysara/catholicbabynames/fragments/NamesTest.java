/*
 * Checks the girl and boy name data against the list and pager screens under Robolectric. Each
 * entry is a string resource named kind_name_N, with N counting from 1, that holds four fields
 * split by '|'. walk binds every row and page title against those resources and requires the names
 * to be in order. openFromList taps a row and follows its pos extra into the pager. The saint test
 * checks that the fourth field controls the article button. noAd clears the static ad so that no
 * ad from another test gets shown.
 */
package com.cysara.catholicbabynames.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cysara.catholicbabynames.BoyNamesListActivity;
import com.cysara.catholicbabynames.CatholicBoysActivity;
import com.cysara.catholicbabynames.CatholicGirlsActivity;
import com.cysara.catholicbabynames.GirlNamesListActivity;
import com.cysara.catholicbabynames.R;
import com.cysara.catholicbabynames.utils.AdUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NamesTest {

    @Before
    public void noAd() {
        AdUtils.interstitialAd = null;
    }

    private static String entry(Activity activity, String kind, int position) {
        // Position 0 maps to kind_name_1. getIdentifier returns 0 for a name with no resource, and
        // getString then throws, so a lookup past the end fails loudly.
        return activity.getString(activity.getResources().getIdentifier(kind + "_name_" + (position + 1), "string", activity.getPackageName()));
    }

    /** Walks every entry through the list adapter and the pager adapter of one list. */
    private void walk(Class<? extends Activity> listClass, Class<? extends Activity> pagerClass, String kind, int count) {
        Activity list = Robolectric.buildActivity(listClass).setup().get();
        RecyclerView.Adapter rows = ((RecyclerView) list.findViewById(R.id.list)).getAdapter();
        Activity names = Robolectric.buildActivity(pagerClass).setup().get();
        PagerAdapter pages = ((ViewPager) names.findViewById(R.id.pager)).getAdapter();
        assertEquals(count, rows.getItemCount());
        assertEquals(count, pages.getCount());
        // With no resource one past the count, the count is the exact number of entries and not
        // just a lower bound.
        assertEquals(0, list.getResources().getIdentifier(kind + "_name_" + (count + 1), "string", list.getPackageName()));
        String previous = "";
        for (int i = 0; i < count; i++) {
            String content = entry(list, kind, i);
            // Each entry must have exactly four non-empty fields. The first is the name, and the
            // saint test below shows the fourth is either an article title or '*'.
            assertTrue(content, content.matches("[^|]+\\|[^|]+\\|[^|]+\\|[^|]+"));
            // A new holder of view type 0 is created for each index, so every bind starts from a
            // freshly inflated row.
            RecyclerView.ViewHolder holder = rows.createViewHolder((RecyclerView) list.findViewById(R.id.list), 0);
            rows.bindViewHolder(holder, i);
            String name = ((TextView) holder.itemView.findViewById(R.id.content)).getText().toString();
            assertEquals(content.split("\\|")[0], name);
            assertEquals(name, pages.getPageTitle(i));
            assertNotNull(((androidx.fragment.app.FragmentPagerAdapter) pages).getItem(i));
            // The names must rise strictly, ignoring case, so a repeated name also fails this
            // check.
            assertTrue(previous + " < " + name, previous.compareToIgnoreCase(name) < 0);
            previous = name;
        }
    }

    @Test
    public void everyGirlNameIsListedAndPaged() {
        // 319 is both the number of girl entries and the count the list and pager must report.
        walk(GirlNamesListActivity.class, CatholicGirlsActivity.class, "girl", 319);
    }

    @Test
    public void everyBoyNameIsListedAndPaged() {
        walk(BoyNamesListActivity.class, CatholicBoysActivity.class, "boy", 346);
    }

    /** Taps a list row and opens the pager screen that the tap starts. */
    private void openFromList(Class<? extends Activity> listClass, Class<? extends Activity> pagerClass, int position, int avatar, int count, String title) {
        Activity list = Robolectric.buildActivity(listClass).setup().get();
        RecyclerView rows = list.findViewById(R.id.list);
        // Laying the list out in a 1000 by 2000 box creates the row views, so getChildAt can reach
        // the row to tap.
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(position).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The tapped row's index travels as the pos extra, which the pager screen reads with 0 as
        // its default.
        assertEquals(position, intent.getIntExtra("pos", -1));
        assertEquals(pagerClass.getName(), intent.getComponent().getClassName());
        // The pager is built with the intent that was started, so its onCreate sees that pos.
        Activity names = Robolectric.buildActivity(pagerClass, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, names.getTitle().toString());
        ViewPager pager = names.findViewById(R.id.pager);
        assertEquals(position, pager.getCurrentItem());
        TabLayout tabs = names.findViewById(R.id.tabIndicator);
        assertEquals(count, tabs.getTabCount());
        assertEquals(position, tabs.getSelectedTabPosition());
        // Each page is tagged "view" plus its index, so a page can be found without going through
        // the adapter.
        View page = pager.findViewWithTag("view" + position);
        String name = ((TextView) rows.getChildAt(position)).getText().toString();
        // The row is a TextView holding the name. The page's quote must open with "Name: ", that
        // name and a blank line.
        assertTrue(((TextView) page.findViewById(R.id.quote)).getText().toString().startsWith("Name: " + name + "\n\n"));
        assertEquals(avatar, shadowOf(((ImageView) page.findViewById(R.id.imgAvatar)).getDrawable()).getCreatedFromResId());
        // The transformer shrinks the page to the right of the current one to half its size.
        assertEquals(0.5f, pager.findViewWithTag("view" + (position + 1)).getScaleX(), 0f);
        // Once that page is current it is drawn at full scale, so the scale depends on where a
        // page sits relative to the current one, not on which page it is.
        pager.setCurrentItem(position + 1, false);
        assertEquals(1f, pager.findViewWithTag("view" + (position + 1)).getScaleX(), 0f);
    }

    @Test
    public void girlRowOpensThePagerOnThatName() {
        openFromList(GirlNamesListActivity.class, CatholicGirlsActivity.class, 3, R.drawable.girl_ic, 319, "Catholic Girl Names");
    }

    @Test
    public void boyRowOpensThePagerOnThatName() {
        openFromList(BoyNamesListActivity.class, CatholicBoysActivity.class, 2, R.drawable.boy_ic, 346, "Catholic Boy Names");
    }

    private View page(int position) {
        // Building with a pos extra opens the pager on that entry, so its page exists under the
        // tag "view" plus the position.
        Activity names = Robolectric.buildActivity(CatholicGirlsActivity.class, new Intent().putExtra("pos", position)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return names.findViewById(R.id.pager).findViewWithTag("view" + position);
    }

    @Test
    public void aboutTheSaintOpensTheArticleAndIsHiddenWithoutOne() {
        // The activity is only built, not set up. It serves as a context for entry() before any
        // page is opened.
        Activity names = Robolectric.buildActivity(CatholicGirlsActivity.class).get();
        int saint = 0;
        while (entry(names, "girl", saint).endsWith("|*")) saint++;
        String[] fields = entry(names, "girl", saint).split("\\|");
        View button = page(saint).findViewById(R.id.infoSaintBtn);
        assertEquals("About St. " + fields[0], ((TextView) button).getText().toString());
        button.performClick();
        // The button's own context is the activity that started the view intent.
        Intent view = shadowOf((Activity) button.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The fourth field is added to the Wikipedia article path as the article title.
        assertEquals("https://en.wikipedia.org/wiki/" + fields[3], view.getDataString());

        int none = 0;
        while (!entry(names, "girl", none).endsWith("|*")) none++;
        assertEquals(View.GONE, page(none).findViewById(R.id.infoSaintBtn).getVisibility());
    }
}
