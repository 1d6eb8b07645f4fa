package com.galvovex.longtouxinwen.home.ui;

import android.app.Fragment;

/** A screen of its own that LocationFragmentK only hosts. */
public class YouZanTabBasicFragment extends Fragment {
}
