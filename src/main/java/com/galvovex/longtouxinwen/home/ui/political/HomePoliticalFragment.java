package com.galvovex.longtouxinwen.home.ui.political;

import android.app.Fragment;

/** A screen of its own that LocationFragmentK only hosts. */
public class HomePoliticalFragment extends Fragment {
}
