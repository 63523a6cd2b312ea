/*
 * Stand-in for com.chaos.view.PinView (a PIN entry field library that no registry here serves):
 * a plain text field, with no drawing of its own.
 */
package com.chaos.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinView extends AppCompatEditText {
    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int itemCount = 4;

    public int getItemCount() {
        return itemCount;
    }

    /** The number of characters the field takes. */
    public void setItemCount(int count) {
        itemCount = count;
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(count)});
    }
}
