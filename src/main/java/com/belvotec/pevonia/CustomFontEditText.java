/*
 * Draws an AppCompatEditText in a font from the app's Roboto asset folder, chosen in layout XML
 * through the first attribute of the CustomFontTextView styleable. The one-argument constructor
 * skips init, so views built in code keep the default typeface.
 */
package com.belvotec.pevonia;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CustomFontEditText extends AppCompatEditText {

    public CustomFontEditText(Context context) {
        super(context);

    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }
    /**
     * With no font attribute, or no attributes at all, the typeface stays unchanged. The attribute
     * value is appended to "fonts/roboto/" and loaded via TypeFaces. The TypedArray is recycled in
     * both cases.
     */
    private void init(Context context,AttributeSet attrs){
        if(attrs!=null){
            TypedArray apperence  = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            String customFont  = apperence.getString(0);
            if(customFont!=null){
                Typeface typeface = TypeFaces.getTypeFace(context,"fonts/roboto/"+customFont);
                setTypeface(typeface);
            }
            apperence.recycle();
        }
    }
}
