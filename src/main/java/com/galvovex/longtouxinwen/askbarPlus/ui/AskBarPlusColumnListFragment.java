package com.galvovex.longtouxinwen.askbarPlus.ui;

import android.app.Fragment;

/** A screen of its own that LocationFragmentK only hosts. */
public class AskBarPlusColumnListFragment extends Fragment {
}
