package com.galvovex.longtouxinwen.subscribe.ui

import android.app.Activity

/** The "my subscriptions" screen, another part of the program that the tab opens. */
class MySubActivityK : Activity()
