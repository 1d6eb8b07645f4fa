package com.galvovex.longtouxinwen.memberCenter.ui;

import android.app.Activity;

/** The register and bind-phone screen, another part of the program that the tab opens. */
public class NewRegisterActivity2 extends Activity {
}
