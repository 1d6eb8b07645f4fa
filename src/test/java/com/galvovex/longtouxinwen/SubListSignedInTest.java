/*
 * Drives the subscription tab of column 11 as a signed-in user: sign-in, picking columns in the
 * grid, subscribing them, refreshing and loading more through ListViewOfNews, offline errors and
 * the events the tab answers. Helpers read rows through the list's adapter, which also counts
 * header and footer views, and read the private selectedIds field by reflection. The name signed
 * in sets the tab's state: newreader shows the grid, reader the list.
 */
package com.galvovex.longtouxinwen;

import static com.galvovex.longtouxinwen.SubListSignedOutTest.cell;
import static com.galvovex.longtouxinwen.SubListSignedOutTest.grid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.longtouxinwen.common.EventMessages;
import com.galvovex.longtouxinwen.common.SubArticleParser;
import com.galvovex.longtouxinwen.home.ui.HomeActivity;
import com.galvovex.longtouxinwen.memberCenter.beans.Account;
import com.galvovex.longtouxinwen.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.longtouxinwen.subscribe.ui.SubListFragmentK;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SubListSignedInTest extends AppTest {
    private static ListView list(Activity home) {
        return subView(home, R.id.sub_main_lv);
    }

    private static int rows(Activity home) {
        // Adapter count minus header and footer views: with one header and one footer, 23 items
        // give 21 rows.
        return list(home).getAdapter().getCount() - list(home).getHeaderViewsCount() - list(home).getFooterViewsCount();
    }

    private static TextView row(Activity home, int position, int id) {
        ListView list = list(home);
        // position + 1 skips one header, so row 0 is the first data row.
        return list.getAdapter().getView(position + 1, null, list).findViewById(id);
    }

    private static String footer(Activity home) {
        ListView list = list(home);
        // The last adapter item is ListViewOfNews's footer TextView, whose text shows the load
        // state.
        return ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText().toString();
    }

    private static boolean listShown(Activity home) {
        return subView(home, R.id.sub_recommend_main_lay).getVisibility() == View.VISIBLE;
    }

    private static String selectedIds(Activity home) throws Exception {
        Field field = SubListFragmentK.class.getDeclaredField("selectedIds");
        field.setAccessible(true);
        return (String) field.get(child(home, 11));
    }

    private static void pull(ListView list) {
        // From y 10 down to y 300: a 290 px drag beats the 60 dp threshold at any density up to
        // 4.8.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 300, 0));
    }

    private static void scrollToEnd(Activity home) {
        // Selecting the last item brings the footer into view, which fires load-more when the
        // footer offers it; settle lets that request answer.
        list(home).setSelection(list(home).getAdapter().getCount() - 1);
        settle();
    }

    private HomeActivity startSignedIn(String name) {
        // Signing in before the home screen starts makes the tab open with the list.
        signIn(name);
        HomeActivity home = startHome();
        await(() -> listShown(home));
        return home;
    }

    /** Signed out, with the grid shown. */
    private HomeActivity startWithGrid() {
        HomeActivity home = startHome();
        await(() -> grid(home).getAdapter() != null);
        return home;
    }

    @Test
    public void signInSavesKnownNamesOnly() {
        for (String name : new String[]{"", "nobody"}) {
            assertFalse(signIn(name).isFinishing());
            assertEquals(app.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
            assertNull(Account.load(app));
        }
        assertTrue(signIn("guest").isFinishing());
        assertEquals(3, Account.load(app).uid);
        assertEquals(1, Account.load(app).uType);
        // The event is sticky, so screens started after sign-in still receive it; AppTest clears
        // it before the next test.
        assertNotNull(EventBus.getDefault().getStickyEvent(EventMessages.LoginEvent.class));
    }

    @Test
    public void signingInShowsTheGridOrTheSubscriptions() {
        HomeActivity home = startWithGrid();
        signIn("newreader");
        assertFalse(listShown(home));
        assertEquals(View.VISIBLE, subView(home, R.id.sub_recommend_explore_lay).getVisibility());
        signIn("reader");
        await(() -> listShown(home));
        // reader's first page is a summary row followed by articles, 21 rows in all, with
        // load-more offered in the footer.
        assertEquals(21, rows(home));
        // The summary row joins the subscribed column names with two spaces; its info reads 25.
        assertEquals("Sports  Finance  Technology  Health", row(home, 0, R.id.item_sub_title).getText().toString());
        assertEquals("25", row(home, 0, R.id.item_sub_info).getText().toString());
        assertEquals("Marathon draws record field", row(home, 1, R.id.item_sub_title).getText().toString());
        assertEquals("Sports", row(home, 1, R.id.item_sub_info).getText().toString());
        assertEquals(app.getString(R.string.list_load_more), footer(home));

        // A mutable copy, since Map.of is immutable and the loop below puts sub into it.
        HashMap<String, Object> item = new HashMap<>(Map.of("cid", "11", "subname", "Sports", "suburl", "", "version", "0"));
        for (String sub : new String[]{"", "[{\"title\":"}) {
            item.put("sub", sub);
            // Empty or truncated JSON in sub yields no articles rather than throwing.
            assertTrue(SubArticleParser.parseSubArticles(item, 0).isEmpty());
        }
        item.put("sub", "[{\"title\":\"A\",\"fileID\":7}]");
        // Each article's fields merge with the item's other fields, numbers become text (fileID 7
        // as "7"), and sub itself is not copied.
        assertEquals(Map.of("title", "A", "fileID", "7", "cid", "11", "subname", "Sports", "suburl", "", "version", "0"),
                SubArticleParser.parseSubArticles(item, 0).get(0));
    }

    @Test
    public void tappingCellsTogglesThem() throws Exception {
        HomeActivity home = startWithGrid();
        signIn("newreader");
        click(cell(home, 0));
        click(cell(home, 2));
        // Selected IDs are joined by commas; tapping again removes an ID, and the button text
        // follows whether any remain.
        assertEquals("101,103", selectedIds(home));
        assertTrue(cell(home, 0).isSelected());
        assertEquals(app.getString(R.string.sub_explore_finish), ((TextView) subView(home, R.id.sub_recommend_tv)).getText());
        click(cell(home, 0));
        assertEquals("103", selectedIds(home));
        click(cell(home, 2));
        assertEquals("", selectedIds(home));
        assertEquals(app.getString(R.string.sub_explore_more), ((TextView) subView(home, R.id.sub_recommend_tv)).getText());
    }

    @Test
    public void theButtonSubscribesTheSelection() throws Exception {
        HomeActivity home = startWithGrid();
        signIn("newreader");
        // Cell 19 is the last of the twenty; the first subscribe fails with the server stopped,
        // and after a new server starts the second succeeds.
        click(cell(home, 19));
        server.stop();
        click(subView(home, R.id.sub_recommend_tv));
        await(() -> app.getString(R.string.sub_dy_fail).equals(ShadowToast.getTextOfLatestToast()));
        startNewsServer();
        click(subView(home, R.id.sub_recommend_tv));
        await(() -> listShown(home));
        assertEquals(app.getString(R.string.sub_dy_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(home));
        // The subscribed column yields one row, and the footer reports no data.
        assertEquals(app.getString(R.string.sub_detail_no_data), footer(home));
    }

    @Test
    public void refreshReplacesTheRowsAndLoadMoreAppendsThem() {
        HomeActivity home = startSignedIn("reader");
        scrollToEnd(home);
        // Load-more appended 6 rows to the first 21, and the footer now reports no more.
        assertEquals(27, rows(home));
        assertEquals("Solar farm comes online", row(home, 26, R.id.item_sub_title).getText().toString());
        assertEquals(app.getString(R.string.list_no_more), footer(home));
        // Back at the top, so the pull starts where dispatchTouchEvent counts it.
        list(home).setSelection(0);
        settle();
        pull(list(home));
        settle();
        // Refresh replaces rather than appends: the first page's 21 rows again, with load-more
        // offered.
        assertEquals(21, rows(home));
        assertEquals(app.getString(R.string.list_load_more), footer(home));
    }

    @Test
    public void offlineRefreshAndLoadMoreToastTheNetworkError() {
        HomeActivity home = startSignedIn("reader");
        // With no active network, both the pull and the load-more toast network_error; these two
        // are the only toasts in this test.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pull(list(home));
        scrollToEnd(home);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(21, rows(home));
        assertEquals("", footer(home));
    }

    @Test
    public void aGuestWithoutAPhoneIsSentToBindOne() throws Exception {
        HomeActivity home = startWithGrid();
        signIn("guest");
        click(cell(home, 0));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewRegisterActivity2.class.getName(), intent.getComponent().getClassName());
        // A guest without a bound phone is sent to NewRegisterActivity2 with isBingPhone set, and
        // the tap selects nothing.
        assertTrue(intent.getBooleanExtra("isBingPhone", false));
        assertEquals(app.getString(R.string.please_bing_phone_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("", selectedIds(home));
    }

    @Test
    public void eventsReloadOrScrollTheTab() {
        HomeActivity home = startSignedIn("reader");
        scrollToEnd(home);
        assertEquals(27, rows(home));
        // A SubListRecStateEvent reloads the first page, dropping the 27 loaded rows to 21.
        EventBus.getDefault().post(new EventMessages.SubListRecStateEvent(true));
        await(() -> rows(home) == 21);

        list(home).setSelection(15);
        settle();
        // A sticky ListTopEvent for another column ID leaves the position alone and is removed;
        // one for 11 scrolls the tab to the top.
        EventBus.getDefault().postSticky(new EventMessages.ListTopEvent("99"));
        settle();
        assertTrue(list(home).getFirstVisiblePosition() > 0);
        assertNull(EventBus.getDefault().getStickyEvent(EventMessages.ListTopEvent.class));
        EventBus.getDefault().postSticky(new EventMessages.ListTopEvent("11"));
        settle();
        assertEquals(0, list(home).getFirstVisiblePosition());

        // commit writes at once, so by the time LogoutEvent is handled the account preferences are
        // empty; the tab then shows the grid of 20 cells again.
        app.getSharedPreferences("account", 0).edit().clear().commit();
        EventBus.getDefault().post(new EventMessages.LogoutEvent());
        await(() -> !listShown(home));
        assertEquals(20, grid(home).getAdapter().getCount());
    }
}
