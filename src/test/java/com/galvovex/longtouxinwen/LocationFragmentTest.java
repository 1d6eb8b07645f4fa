/*
 * Checks how LocationFragmentK picks the sub-column for the located city and which child fragment
 * it builds for each column style. Most tests locate a city, start the home screen and then call
 * getSubColumns directly with a JSON tree from tree, replacing the server's answer. The result is
 * checked by title, child class and child count.
 */
package com.galvovex.longtouxinwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.widget.TextView;

import com.galvovex.longtouxinwen.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.longtouxinwen.digital.epaper.ui.EpaperFragment;
import com.galvovex.longtouxinwen.home.ui.HomeActivity;
import com.galvovex.longtouxinwen.home.ui.HomeBaoliaoFragment;
import com.galvovex.longtouxinwen.home.ui.HomeScoreMallFragment;
import com.galvovex.longtouxinwen.home.ui.HomeWebViewFragment;
import com.galvovex.longtouxinwen.home.ui.LocationActivityK;
import com.galvovex.longtouxinwen.home.ui.YouZanTabBasicFragment;
import com.galvovex.longtouxinwen.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.longtouxinwen.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.longtouxinwen.home.ui.political.HomePoliticalFragment;
import com.galvovex.longtouxinwen.home.ui.service.HomeServiceClassifyFragmentK;
import com.galvovex.longtouxinwen.home.ui.service.HomeServiceFragment;
import com.galvovex.longtouxinwen.subscribe.ui.SubListFragmentK;
import com.galvovex.longtouxinwen.topicPlus.ui.TopicPlusColumnDetailFragment;
import com.galvovex.longtouxinwen.topicPlus.ui.TopicPlusColumnListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class LocationFragmentTest extends AppTest {
    private static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.tv_home_title)).getText().toString();
    }

    /** A column tree with one group holding one sub-column named after the located city. */
    private static String tree(int id, String style, String keyword) {
        // keyword is pasted in unquoted, so "null" gives a JSON null and a caller must supply its
        // own quotes for a string; tree(300, s, "null") yields root 1 with one visible group
        // holding column 300.
        return "{\"column\":{\"columnID\":1,\"hasSubColumn\":1},\"columns\":[{\"isHide\":0,\"columns\":[{\"columnID\":" + id
                + ",\"columnName\":\"Styletown\",\"columnStyle\":\"" + style + "\",\"keyword\":" + keyword + "}]}]}";
    }

    @Test
    public void theLocatedCitysSubColumnIsChosen() {
        locate("Lakeside");
        HomeActivity home = startHome();
        // The title and the child's arguments both carry the city's name, and the child gets the
        // column ID as thisAttID.
        assertEquals("Lakeside", title(home));
        Fragment child = child(home, 42);
        assertTrue(child instanceof NewsViewPagerFragment);
        assertEquals(42, child.getArguments().getInt("thisAttID"));
        assertEquals("Lakeside", child.getArguments().getString("theParentColumnName"));
        assertEquals("0", child.getArguments().getString("isShowIcon"));
        // Only the chosen column's fragment is present.
        assertEquals(1, location(home).getChildFragmentManager().getFragments().size());
    }

    @Test
    public void hiddenColumnsAreSkippedEvenWhenTheCityNamesThem() {
        for (String city : new String[]{"Northgate", "Oldtown"}) {
            locate(city);
            HomeActivity home = startHome();
            // For both names the start shows column 11; the city is the assert message, so a
            // failure names it.
            assertEquals(city, "Subscriptions", title(home));
            assertTrue(child(home, 11) instanceof SubListFragmentK);
        }
    }

    @Test
    public void eachColumnStyleReachesItsChild() {
        // The subscription style is the one the start chooses (HomeActivityTest).
        Object[][] styles = {
                {"\u65b0\u95fbicon", NewsViewPagerFragment.class}, {"\u65b0\u95fb", NewsViewPagerFragment.class},
                {"\u63a8\u8350", NewsColumnListFragment.class}, {"\u76f4\u64ad", NewsColumnListFragment.class},
                {"\u62a5\u6599", HomeBaoliaoFragment.class}, {"\u653f\u60c5", HomePoliticalFragment.class},
                {"\u670d\u52a1", HomeServiceFragment.class},
                {"\u8bfb\u62a5", EpaperFragment.class}, {"\u8bdd\u9898+", TopicPlusColumnListFragment.class},
                {"\u8bdd\u9898\u8be6\u60c5", TopicPlusColumnDetailFragment.class},
                {"\u95ee\u7b54+", AskBarPlusColumnListFragment.class}, {"\u79ef\u5206\u5546\u57ce", HomeScoreMallFragment.class},
                {"\u5916\u94fe", HomeWebViewFragment.class}, {"\u670d\u52a1\u5206\u7c7b", HomeServiceClassifyFragmentK.class}};
        // The trees' sub-column is named Styletown, so locating that city makes it the chosen one.
        locate("Styletown");
        for (Object[] style : styles) {
            // A fresh home screen per style, since every tree reuses column 300 and an earlier
            // child would answer child(home, 300).
            HomeActivity home = startHome();
            location(home).getSubColumns(tree(300, (String) style[0], "null"));
            settle();
            assertEquals("Styletown", title(home));
            assertEquals((String) style[0], style[1], child(home, 300).getClass());
        }
        HomeActivity home = startHome();
        // The same style as the table's HomeWebViewFragment entry, but with keyword set to the
        // JSON string {"isYouZan":1}, switches to YouZanTabBasicFragment and passes that text on
        // unparsed.
        location(home).getSubColumns(tree(301, "\u5916\u94fe", "\"{\\\"isYouZan\\\":1}\""));
        settle();
        assertTrue(child(home, 301) instanceof YouZanTabBasicFragment);
        assertEquals("{\"isYouZan\":1}", child(home, 301).getArguments().getString("isYouZan"));
    }

    @Test
    public void anUnknownStyleKeepsTheContainerAndTheSameColumnIsReplaced() {
        locate("Styletown");
        HomeActivity home = startHome();
        location(home).getSubColumns(tree(302, "unknown", "null"));
        settle();
        // An unknown style adds nothing and keeps the one existing child.
        assertEquals(1, location(home).getChildFragmentManager().getFragments().size());
        location(home).getSubColumns(tree(303, "\u62a5\u6599", "null"));
        settle();
        // A known style under a new ID 303 adds a second child beside it.
        assertEquals(2, location(home).getChildFragmentManager().getFragments().size());
        location(home).getSubColumns(tree(303, "\u62a5\u6599", "null"));
        settle();
        // Loading 303 again leaves one child, the HomeBaoliaoFragment for 303.
        assertEquals(1, location(home).getChildFragmentManager().getFragments().size());
        assertTrue(child(home, 303) instanceof HomeBaoliaoFragment);
    }

    @Test
    public void theLocationBarOpensTheLocationScreen() {
        HomeActivity home = startHome();
        click(home.findViewById(R.id.location_bar_lay));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LocationActivityK.class.getName(), started.intent.getComponent().getClassName());
        // cid carries ID 1 as text, and 100 is the request code the result will come back with.
        assertEquals("1", started.intent.getStringExtra("cid"));
        assertEquals(100, started.requestCode);
    }

    @Test
    public void anEmptyResponseChangesNothing() {
        HomeActivity home = startHome();
        location(home).getSubColumns("");
        settle();
        // An empty answer leaves the title and the single child as they were.
        assertEquals("Subscriptions", title(home));
        assertEquals(1, location(home).getChildFragmentManager().getFragments().size());
    }

    @Test
    public void aRestartRestoresTheColumn() {
        startHome();
        settle();
        // started.get(0) is the home screen's controller, the first one started here; recreate
        // rebuilds the activity, and column ID 1 must survive it.
        HomeActivity home = (HomeActivity) started.get(0).recreate().get();
        assertEquals(1, location(home).getColumn().columnId);
    }
}
