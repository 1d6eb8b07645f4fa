package com.galvovex.longtouxinwen.home.ui.service

import android.app.Fragment

/** A screen of its own that LocationFragmentK only hosts. */
class HomeServiceClassifyFragmentK : Fragment()
