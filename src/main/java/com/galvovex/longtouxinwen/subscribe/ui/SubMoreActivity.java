package com.galvovex.longtouxinwen.subscribe.ui;

import android.app.Activity;

/** The "more columns" screen, another part of the program that the tab opens. */
public class SubMoreActivity extends Activity {
}
