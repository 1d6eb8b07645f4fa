/*
 * Checks the subscription tab of column 11 with nobody signed in: the grid of recommended columns,
 * sign-in prompts, the entries that open other screens, error layouts and theme colours. grid and
 * cell are shared with SubListSignedInTest; cell builds the view for a position through the grid's
 * adapter, so clicks and selection reflect the adapter's state rather than a view found on screen.
 */
package com.galvovex.longtouxinwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.longtouxinwen.common.EventMessages;
import com.galvovex.longtouxinwen.home.ui.HomeActivity;
import com.galvovex.longtouxinwen.memberCenter.ui.NewLoginActivity;
import com.galvovex.longtouxinwen.subscribe.ui.MySubActivityK;
import com.galvovex.longtouxinwen.subscribe.ui.SubMoreActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SubListSignedOutTest extends AppTest {
    static GridView grid(Activity home) {
        return subView(home, R.id.sub_recommend_gv);
    }

    static TextView cell(Activity home, int position) {
        GridView grid = grid(home);
        return (TextView) grid.getAdapter().getView(position, null, grid);
    }

    private static void assertOpens(Activity home, Class<?> screen) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Every screen opened from the tab is told the column through cid "11".
        assertEquals("11", intent.getStringExtra("cid"));
    }

    @Test
    public void theGridShowsAtMostTwentyRecommendedColumns() {
        HomeActivity home = startHome();
        await(() -> grid(home).getAdapter() != null);
        // Twenty cells, starting with an unselected Sports; the loading bar is gone once they
        // show.
        assertEquals(20, grid(home).getAdapter().getCount());
        assertEquals("Sports", cell(home, 0).getText().toString());
        assertFalse(cell(home, 0).isSelected());
        assertEquals(app.getString(R.string.sub_explore_more), ((TextView) subView(home, R.id.sub_recommend_tv)).getText().toString());
        assertEquals(View.GONE, subView(home, R.id.avloadingprogressbar).getVisibility());
    }

    @Test
    public void tappingACellSignedOutAsksToSignIn() {
        HomeActivity home = startHome();
        await(() -> grid(home).getAdapter() != null);
        click(cell(home, 0));
        // Signed out, a tap opens the login screen with a please_login toast instead of selecting.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theButtonAndTheEntriesOpenTheirScreens() {
        HomeActivity home = startHome();
        await(() -> grid(home).getAdapter() != null);
        click(subView(home, R.id.sub_recommend_tv));
        assertOpens(home, SubMoreActivity.class);
        click(subView(home, R.id.sub_main_lay1));
        assertOpens(home, MySubActivityK.class);
        click(subView(home, R.id.sub_main_lay2));
        assertOpens(home, SubMoreActivity.class);
        ListView list = subView(home, R.id.sub_main_lv);
        // Adapter position 0 is the list's header, whose two title entries open the same screens
        // as the two layout entries above.
        View header = list.getAdapter().getView(0, null, list);
        click(header.findViewById(R.id.sub_main_title_lay1));
        assertOpens(home, MySubActivityK.class);
        click(header.findViewById(R.id.sub_main_title_lay2));
        assertOpens(home, SubMoreActivity.class);
    }

    @Test
    public void noRecommendedColumnsShowsTheNoDataMessage() {
        // Locating Riverton makes column 12 the child; its error layout then shows
        // sub_rec_no_data.
        locate("Riverton");
        HomeActivity home = startHome();
        View error = child(home, 12).getView().findViewById(R.id.layout_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.sub_rec_no_data),
                ((TextView) error.findViewById(R.id.view_error_tv)).getText().toString());
    }

    @Test
    public void anUnreachableServerShowsTheErrorLayout() {
        HomeActivity home = startHome();
        await(() -> grid(home).getAdapter() != null);
        server.stop();
        // With the server stopped, the reload this event triggers ends in the error layout and a
        // network_error toast.
        EventBus.getDefault().post(new EventMessages.SubListRecStateEvent(true));
        await(() -> subView(home, R.id.layout_error).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    private static boolean grey(View view) {
        // createBitmap throws for a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // A pixel counts as grey when red is within 8 of green and green within 8 of blue: (120,
        // 124, 118) passes, (200, 40, 40) does not.
        int pixel = bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // Allows for the rounding of 16-bit bitmaps.
        return Math.abs(Color.red(pixel) - Color.green(pixel)) < 8 && Math.abs(Color.green(pixel) - Color.blue(pixel)) < 8;
    }

    @Test
    public void theThemeDecidesTheColours() {
        // themeGray 0, 1 and 2 pick these button text colours in turn: the parsed theme_color
        // string, the one_key_grey colour and the theme_color colour resource.
        int[] expected = {Color.parseColor(app.getString(R.string.theme_color)), app.getColor(R.color.one_key_grey),
                app.getColor(R.color.theme_color)};
        for (int gray = 0; gray < 3; gray++) {
            app.themeGray = gray;
            HomeActivity home = startHome();
            assertEquals(expected[gray], ((TextView) subView(home, R.id.sub_recommend_tv)).getCurrentTextColor());
        }
        // With themeGray 1, images must draw grey: first the error image for Riverton, then,
        // signed in, the list header's icon.
        app.themeGray = 1;
        locate("Riverton");
        HomeActivity riverton = startHome();
        ImageView errorImage = child(riverton, 12).getView().findViewById(R.id.view_error_iv);
        await(errorImage::isShown);
        assertTrue(grey(errorImage));
        // The header icons show once the list does.
        locate("");
        signIn("reader");
        HomeActivity home = startHome();
        await(() -> subView(home, R.id.sub_recommend_main_lay).getVisibility() == View.VISIBLE);
        ImageView icon = subView(home, R.id.sub_main_title_iv1);
        await(() -> grey(icon));
    }
}
