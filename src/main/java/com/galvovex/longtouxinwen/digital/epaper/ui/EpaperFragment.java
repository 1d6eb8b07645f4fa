package com.galvovex.longtouxinwen.digital.epaper.ui;

import android.app.Fragment;

/** A screen of its own that LocationFragmentK only hosts. */
public class EpaperFragment extends Fragment {
}
