/*
 * The launch activity. Only on a fresh start, it re-announces a saved login and adds the location
 * fragment with a Column that holds just the configured id.
 */
package com.galvovex.longtouxinwen.home.ui;

import android.app.Activity;
import android.os.Bundle;

import com.galvovex.longtouxinwen.R;
import com.galvovex.longtouxinwen.bean.Column;
import com.galvovex.longtouxinwen.common.EventMessages;
import com.galvovex.longtouxinwen.memberCenter.beans.Account;

import org.greenrobot.eventbus.EventBus;

/** The launcher: hosts the location tab of the location column. */
public class HomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // On recreation, the FragmentManager restores the fragment itself, so adding it again
        // would stack a second copy. The sticky login event also is not posted again.
        if (savedInstanceState != null) {
            return;
        }
        // A saved account from an earlier run counts as signed in. The event is sticky, so screens
        // that subscribe after this still see it.
        if (Account.load(this) != null) {
            EventBus.getDefault().postSticky(new EventMessages.LoginEvent());
        }
        Column column = new Column();
        // Only the id is set; every other Column field keeps its default of null, 0 or false.
        column.columnId = getResources().getInteger(R.integer.location_column_id);
        Bundle args = new Bundle();
        // This is the key BaseFragment saves its column under.
        args.putSerializable("column", column);
        LocationFragmentK fragment = new LocationFragmentK();
        fragment.setArguments(args);
        getFragmentManager().beginTransaction().add(R.id.home_container, fragment).commit();
    }
}
