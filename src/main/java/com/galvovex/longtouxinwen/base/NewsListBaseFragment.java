/*
 * Base for news-list tabs. The lifecycle calls initArguments in onCreate, initViews after
 * inflation, and onFirstVisible or onVisible on each resume, with onInvisible on each pause.
 * initListView wires a ListViewOfNews to a RefreshListener and must run before setListFooter.
 * Login state is read from the saved Account each time it is asked for.
 */
package com.galvovex.longtouxinwen.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.longtouxinwen.memberCenter.beans.Account;
import com.galvovex.longtouxinwen.widget.ListViewOfNews;

/**
 * A tab built around a ListViewOfNews: reads its arguments, inflates getLayoutId(), calls
 * initViews() once the view exists and reports when it shows and hides.
 */
public abstract class NewsListBaseFragment extends Fragment {
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * LoginInfo is an inner class, so isLogin() reads the saved account through this fragment each
     * time; nothing is cached.
     */
    public class LoginInfo {
        public boolean isLogin() {
            return getAccountInfo() != null;
        }
    }

    protected Context mContext;
    /**
     * It is created with the fragment, but isLogin() only works once onCreate has set mContext.
     */
    protected final LoginInfo loginInfo = new LoginInfo();
    private ListViewOfNews listView;
    /**
     * This flag is not saved, so a recreated fragment gets onFirstVisible again.
     */
    private boolean visibleBefore;

    protected abstract void initArguments(Bundle bundle);

    protected abstract int getLayoutId();

    protected abstract void onFirstVisible();

    protected abstract void onVisible();

    protected abstract void onInvisible();

    protected abstract boolean isRefreshEnabled();

    protected abstract boolean isLoadMoreEnabled();

    protected void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getAccountInfo uses this Context, so calling it before onCreate has no Context to load
        // from.
        mContext = getActivity();
        // This gets null when the fragment was added without arguments.
        initArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume calls only onFirstVisible, not onVisible; every later resume calls
        // onVisible.
        if (visibleBefore) {
            onVisible();
        } else {
            visibleBefore = true;
            onFirstVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This runs on every pause, including the one before the first onVisible would have run.
        onInvisible();
    }

    /** The saved account (uid, uType, mobile), or null when signed out. */
    public Account getAccountInfo() {
        return Account.load(mContext);
    }

    protected void initListView(ListViewOfNews listView, RefreshListener listener) {
        this.listView = listView;
        // The enabled flags are read once, here; later changes to isRefreshEnabled or
        // isLoadMoreEnabled take effect only if initListView is called again.
        listView.setRefreshListener(listener, isRefreshEnabled(), isLoadMoreEnabled());
    }

    /** Footer states: 0 hidden, 1 "no more", 2 the given text, 3 "load more". */
    protected void setListFooter(int state, String text, int heightDp) {
        // This uses the list stored by initListView, so it must not be called before that.
        listView.setFooter(state, text, heightDp);
    }
}
