/*
 * Only passes through the two-argument constructor, the one that layout inflation calls, so it can
 * be declared in XML but cannot be built in code from a context alone.
 */
package pelsalia.onlinematka.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's input field, inflated from the layouts.
 */
public class CustomEditTextView extends AppCompatEditText {
    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
