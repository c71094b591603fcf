package com.cysara.catholicbabynames;

import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView r = a.findViewById(R.id.recyclerHome);
        r.measure(0, 0); r.layout(0, 0, 1000, 2000);
        assertEquals(3, r.getChildCount());
        assertEquals("Catholic Baby Names", a.getTitle());
    }
}
