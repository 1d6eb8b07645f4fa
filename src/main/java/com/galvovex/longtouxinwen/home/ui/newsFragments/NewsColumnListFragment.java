package com.galvovex.longtouxinwen.home.ui.newsFragments;

import android.app.Fragment;

/** A screen of its own that LocationFragmentK only hosts. */
public class NewsColumnListFragment extends Fragment {
}
