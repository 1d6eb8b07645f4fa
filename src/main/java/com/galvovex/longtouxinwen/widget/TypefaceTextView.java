/*
 * A TextView built from layout attributes; the constructor only passes them on.
 */
package com.galvovex.longtouxinwen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefaceTextView extends TextView {
    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
