/*
 * Shows a note and its puzzle subject, both passed in as strings, in a bottom dialog that reads
 * and writes no storage. onCreate sets the style, and onCreateView anchors the window and fills in
 * the title and text. onResume sets the window to the screen's width.
 */
package net.evlafen.app.widget.dialogfragment.puzzle;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.databinding.FragmentPuzzleNoteViewBinding;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * Shows a saved puzzle note, read only, while the answer is written.
 */
public class PuzzleNoteViewFragment extends BaseDialogFragment {
    private FragmentPuzzleNoteViewBinding binding;

    /**
     * Takes the note text first and the puzzle subject second, the order of the note entity's
     * title and content.
     */
    public static PuzzleNoteViewFragment newInstance(String note, String subject) {
        PuzzleNoteViewFragment fragment = new PuzzleNoteViewFragment();
        Bundle args = new Bundle();
        args.putString("note", note);
        args.putString("subject", subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AddNoteDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPuzzleNoteViewBinding.inflate(inflater, container, false);

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        // The title takes the form 《subject》笔记, so subject "X" gives "《X》笔记".
        binding.title.setText("《" + getArguments().getString("subject") + "》笔记");
        binding.noteContent.setText(getArguments().getString("note"));
        addDisposable(AppUtils.bindClick(binding.actionClose, v -> dismiss()));
        // Here the save button only closes the dialog, like the close button; nothing is written
        // back.
        addDisposable(AppUtils.bindClick(binding.save, v -> dismiss()));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Reapplied on each resume: full screen width in pixels, with the height wrapped to the
        // note.
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
