/*
 * Login screen. A non-blank name is sent to the login endpoint; on a success answer the raw
 * response is stored as the Account, a sticky LoginEvent is posted and the screen closes. Every
 * failure shows a toast and keeps the screen open.
 */
package com.galvovex.longtouxinwen.memberCenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.galvovex.longtouxinwen.R;
import com.galvovex.longtouxinwen.common.EventMessages;
import com.galvovex.longtouxinwen.digital.callback.RequestCallback;
import com.galvovex.longtouxinwen.memberCenter.beans.Account;
import com.galvovex.longtouxinwen.util.HttpUtils;
import com.galvovex.longtouxinwen.util.ToastUtils;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-in stand-in: signs a name in at the news server's login, saves the account and posts a
 * sticky LoginEvent.
 */
public class NewLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final EditText name = findViewById(R.id.login_name);
        findViewById(R.id.login_btn).setOnClickListener(v -> {
            String typed = name.getText().toString().trim();
            // A blank name fails on the spot, with no request sent.
            if (typed.isEmpty()) {
                ToastUtils.showShort(this, getString(R.string.login_fail));
                return;
            }
            // Sends GET login?name=<typed>. The callbacks run on the main thread, so toasts and
            // finish() are allowed there.
            HttpUtils.get("login", new RequestCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String result) {
                    // The body must be a JSON object with a boolean "success"; a false value shows
                    // the failure toast and keeps the screen.
                    if (!JsonParser.parseString(result).getAsJsonObject().get("success").getAsBoolean()) {
                        ToastUtils.showShort(NewLoginActivity.this, getString(R.string.login_fail));
                        return;
                    }
                    // The whole response is saved, so Account.load later reads uid, uType and
                    // mobile from the login answer itself. Saving comes before the event, so
                    // subscribers calling Account.load find the account.
                    Account.save(NewLoginActivity.this, result);
                    // The event is sticky, so screens that register after this activity closes
                    // still learn of the login.
                    EventBus.getDefault().postSticky(new EventMessages.LoginEvent());
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    // The failure text from HttpUtils is not shown; the user sees only the generic
                    // network error.
                    ToastUtils.showShort(NewLoginActivity.this, getString(R.string.network_error));
                }
            }, "name", typed);
        });
    }
}
