package com.galvovex.longtouxinwen.topicPlus.ui;

import android.app.Fragment;

/** A screen of its own that LocationFragmentK only hosts. */
public class TopicPlusColumnDetailFragment extends Fragment {
}
