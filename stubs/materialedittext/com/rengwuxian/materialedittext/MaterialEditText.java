// Stand-in for the rengwuxian MaterialEditText library, which Maven Central serves only built on
// the old support library: a plain EditText that can check its text against a pattern.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isValid(String regex) {
        return getText() != null && getText().toString().matches(regex);
    }
}
