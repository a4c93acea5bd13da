// Stand-in for the yokeyword SwipeBackFragment library, which no registry serves: an activity to
// extend (the swipe-to-close gesture is left out; the back button closes the screen).
package me.yokeyword.swipebackfragment;

import androidx.appcompat.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {

    private boolean swipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }
}
