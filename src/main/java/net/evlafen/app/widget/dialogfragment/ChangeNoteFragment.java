/*
 * Shows a dialog for editing an existing note, reusing the add-note layout. It fills the layout
 * with the selected text and the note's current content, keyed by the note's id. onCreateView
 * reads the arguments, positions the window at the bottom and puts the cursor after the existing
 * text. Save posts a ChangeNoteEvent with the edited text and the same id, then dismisses. The
 * event bus is the only way the edit leaves the dialog.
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
import net.evlafen.app.event.ChangeNoteEvent;
import net.evlafen.app.widget.EventBus;

public class ChangeNoteFragment extends DialogFragment {
    @BindView(R.id.note_message) EditText noteMessageInput;
    @BindView(R.id.selecttext) TextView selectText;

    private Dialog dialog;
    private Window window;
    private AppCompatActivity activity;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    
    private Long noteId = 0L;
    private String selectedText;
    private String note;

    public static ChangeNoteFragment newInstance(String selectedText, String note, Long noteId) {
        Bundle args = new Bundle();
        args.putString("selectext", selectedText);
        args.putString("note", note);
        // putLong takes a primitive, so noteId is unboxed here and must not be null.
        args.putLong("noteid", noteId);
        ChangeNoteFragment fragment = new ChangeNoteFragment();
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
        note = getArguments().getString("note");
        // A missing key leaves noteId at 0, and that 0 is then carried into the ChangeNoteEvent.
        noteId = getArguments().getLong("noteid", 0L);

        activity = (AppCompatActivity) getActivity();

        context = getContext();
        dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = dialog.getWindow();

        // Gravity, width and animation apply only when the dialog has a window.
        if (window != null) {
            layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;//设置对话框位置
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//设置对话框宽度
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        selectText.setText(selectedText);
        noteMessageInput.setText(note);
        noteMessageInput.requestFocus(); // 先setText再requestFocus
        // The cursor moves to the end of the pre-filled note. For example, a note "abc" puts the
        // cursor at index 3, so editing appends rather than inserting at the start.
        noteMessageInput.setSelection(noteMessageInput.length());

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on each resume, resizing the window to the display width in pixels by matching
        // parent height and overriding the earlier attributes.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @OnClick(R.id.save) void saveButton() {
        // Cleared text becomes a fixed placeholder string, so saving an emptied note never sends
        // an empty message. Whitespace is kept as typed.
        String message = noteMessageInput.getText().toString().length() > 0
                ? noteMessageInput.getText().toString() : "无";
        // noteId tells listeners which existing note to update with the new text.
        EventBus.getInstance().post(new ChangeNoteEvent(message, noteId));

        dismiss();
    }

}
