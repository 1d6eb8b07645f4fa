/*
 * Base for the app's Robolectric tests: each test gets a fresh news server, opens screens through
 * start so they are torn down afterwards, and waits for asynchronous work by idling the main
 * looper with short sleeps in between. The geocoder shadow together with locate decides which city
 * the app sees. Helpers such as location, child and subView reach the home screen's fragments by
 * container and by column-ID tag.
 */
package com.galvovex.longtouxinwen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galvovex.longtouxinwen.digital.utils.FastClickUtils;
import com.galvovex.longtouxinwen.home.ui.HomeActivity;
import com.galvovex.longtouxinwen.home.ui.LocationFragmentK;
import com.galvovex.longtouxinwen.memberCenter.ui.NewLoginActivity;

import newsserver.NewsServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the stand-in news server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTest.CityGeocoder.class)
public abstract class AppTest {
    /** The device's geocoder: every place lies in `city`. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static, so it stays as the last locate call left it; every lookup returns one address
         * with this locality.
         */
        static String city;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.US);
            address.setLocality(city);
            return List.of(address);
        }
    }


    protected ReaderApplication app;
    protected NewsServer server;
    protected final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        app = (ReaderApplication) RuntimeEnvironment.getApplication();
        startNewsServer();
        // Clears sticky events such as a LoginEvent left by an earlier test, which would otherwise
        // reach activities started in this one.
        EventBus.getDefault().removeAllStickyEvents();
        FastClickUtils.isFastDoubleClick();
    }

    @After
    public void stopServer() {
        // Settles first so replies still in flight arrive before their activities are destroyed.
        settle();
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** On the port of the app's server_url setting. */
    protected void startNewsServer() throws IOException {
        // Tests that stop the server call this again; it replaces the field that stopServer later
        // stops.
        server = new NewsServer(Uri.parse(app.getString(R.string.server_url)).getPort());
    }

    protected <T extends Activity> T start(Class<T> type) {
        // setup drives the activity through create, start and resume; the controller is kept so
        // stopServer can destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    protected HomeActivity startHome() {
        HomeActivity home = start(HomeActivity.class);
        // Waits until LocationFragmentK has added a child fragment for the chosen sub-column.
        await(() -> location(home).getChildFragmentManager().getFragments().size() > 0);
        return home;
    }

    protected static LocationFragmentK location(Activity home) {
        return (LocationFragmentK) home.getFragmentManager().findFragmentById(R.id.home_container);
    }

    protected static Fragment child(Activity home, int columnId) {
        // Child fragments are tagged with their column ID as a decimal string, so column 11 is
        // found under "11".
        return location(home).getChildFragmentManager().findFragmentByTag("" + columnId);
    }

    /** A view of the subscription tab of column 11. */
    protected static <V extends View> V subView(Activity home, int id) {
        return child(home, 11).getView().findViewById(id);
    }

    /** Signs in through the sign-in screen, as a person would. */
    protected NewLoginActivity signIn(String name) {
        NewLoginActivity login = start(NewLoginActivity.class);
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        login.findViewById(R.id.login_btn).performClick();
        // Settling lets the sign-in request answer, so the caller can check isFinishing and the
        // saved account.
        settle();
        return login;
    }

    /** The device's last known location lies in the given city. */
    protected void locate(String city) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setTime(System.currentTimeMillis());
        // The coordinates stay at their defaults, since CityGeocoder ignores them; only the fix's
        // time is set.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        CityGeocoder.city = city;
    }

    protected static void click(View view) {
        // Advances the main looper's clock by a second before each click, so consecutive clicks
        // are spaced in time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
    }

    protected static void await(BooleanSupplier condition) {
        // At most 500 rounds of at least 10 ms, about five seconds, after which the final assert
        // fails the test instead of hanging.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the requests in flight answer. */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            idle(10);
        }
    }

    private static void idle(long millis) {
        // Runs queued main-thread tasks, sleeps so work on other threads can post its results,
        // then runs what was posted.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
