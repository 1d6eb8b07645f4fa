package com.galvovex.longtouxinwen.home.ui

import android.app.Activity

/** The location screen, another part of the program that the location bar opens. */
class LocationActivityK : Activity()
