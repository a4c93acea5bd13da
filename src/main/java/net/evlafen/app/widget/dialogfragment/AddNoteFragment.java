/*
 * Shows a bottom-aligned, full-width dialog where the user writes a note about a piece of selected
 * text. newInstance stores the selection and two more strings, firstText and lastText, in the
 * arguments. onCreateView reads them back, shows the selection and positions the window. The save
 * button posts an AddNoteEvent with all three strings plus the note and then dismisses. Nothing is
 * returned to the caller directly; the result reaches listeners only through the event bus.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.evlafen.app.R;
import net.evlafen.app.event.AddNoteEvent;
import net.evlafen.app.widget.EventBus;

public class AddNoteFragment extends DialogFragment {
    @BindView(R.id.selecttext) TextView selectText;
    @BindView(R.id.note_message) EditText noteMessageInput;

    private Dialog dialog;
    private Window window;
    private AppCompatActivity activity;
    private WindowManager.LayoutParams layoutParams;
    private Context context;

    private String selectedText;
    private String firstText;
    private String lastText;

    /**
     * Each key here must match the one read in onCreateView. A mismatch silently yields null for
     * that value.
     */
    public static AddNoteFragment newInstance(String selectedText, String firstText, String lastText) {
        Bundle args = new Bundle();
        args.putString("selectext", selectedText);
        args.putString("first", firstText);
        args.putString("last", lastText);
        AddNoteFragment fragment = new AddNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.action_close) void close() {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AddNoteDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_addnote, container);
        ButterKnife.bind(this, v);
        selectedText = getArguments().getString("selectext");
        firstText = getArguments().getString("first");
        lastText = getArguments().getString("last");

        activity = (AppCompatActivity) getActivity();

        context = getContext();
        dialog = getDialog();
        // The window can be null, so gravity, width and animation are applied only inside the
        // check below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = dialog.getWindow();

        if (window != null) {
            layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;//设置对话框位置
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//设置对话框宽度
            window.setAttributes(layoutParams);
            // The animation style is set on the window along with its position, so it applies when
            // the dialog enters and leaves.
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        // Focus goes to the note field so typing can start at once. The selected text is
        // display-only.
        noteMessageInput.requestFocus();

        selectText.setText(selectedText);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume and resizes the window to the display width in pixels by
        // matching parent height. It takes precedence over the attributes set in onCreateView.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @OnClick(R.id.save) void saveButton() {
        // An empty note is replaced with a fixed placeholder string, so AddNoteEvent never carries
        // an empty message. Whitespace counts as content.
        String noteMessage = noteMessageInput.getText().toString().length() > 0
                ? noteMessageInput.getText().toString() : "无";
        EventBus.getInstance().post(new AddNoteEvent(selectedText, firstText, lastText, noteMessage));

        // Dismissal follows the post, so the dialog closes whether or not anything handles the
        // event.
        dismiss();
    }
}
