/*
 * Same font loading as CustomFontEditText, for a plain TextView. The typeface is read from the
 * first CustomFontTextView styleable attribute and resolved under "fonts/roboto/" through
 * TypeFaces. Only the constructors that receive an AttributeSet apply it.
 */
package com.belvotec.pevonia;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);

    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);


    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);

    }

    /**
     * A missing attribute set or font value leaves the default typeface. Recycling the TypedArray
     * happens whether or not a font was set.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {

            TypedArray apperence = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            String customFont = apperence.getString(0);
            if (customFont != null) {

                Typeface type = TypeFaces.getTypeFace(context, "fonts/roboto/"+customFont);
                setTypeface(type);
            }
            apperence.recycle();
        }
    }

}
