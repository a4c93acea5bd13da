package net.evlafen.app.ui;

import android.os.Bundle;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.fragment.my.MyNoticeFragment;

/**
 * My notices on a screen of their own (opened from the forum and thread screens): the notice page
 * of the notices tab, in its activity form.
 */
public class NoticeActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.notice_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, MyNoticeFragment.newInstance(true)).commit();
        }
    }
}
