/*
 * Without calling locate, starts the home screen and checks that the title reads Subscriptions and
 * that column 11's child is the subscription list fragment.
 */
package com.galvovex.longtouxinwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galvovex.longtouxinwen.home.ui.HomeActivity;
import com.galvovex.longtouxinwen.subscribe.ui.SubListFragmentK;

import org.junit.Test;

public class HomeActivityTest extends AppTest {
    @Test
    public void startShowsTheFirstVisibleSubColumnOfTheLocationColumn() {
        HomeActivity home = startHome();
        assertEquals("Subscriptions", ((TextView) home.findViewById(R.id.tv_home_title)).getText().toString());
        assertTrue(child(home, 11) instanceof SubListFragmentK);
    }
}
