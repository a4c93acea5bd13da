/*
 * Edits a device-side note for one puzzle, stored through the DAO session from BaseApplication.
 * onCreateView reads the puzzle and answer thread ids and the subject, anchors the window to the
 * bottom, and loads any stored note for puzzleTid into the editor. save then inserts a new entity
 * or updates the loaded one, and closes the dialog. The note field links the two steps: null means
 * no note is stored yet.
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

import com.hjq.toast.ToastUtils;

import java.util.Date;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.databinding.FragmentPuzzleNoteBinding;
import net.evlafen.app.widget.dao.OfficalPuzzleNote;
import net.evlafen.app.widget.dao.OfficalPuzzleNoteDao;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * 谜题笔记: the reader's private note on a puzzle, kept on the device only. One note per puzzle
 * thread; saving replaces its text.
 */
public class PuzzleNoteFragment extends BaseDialogFragment {
    private FragmentPuzzleNoteBinding binding;
    private OfficalPuzzleNoteDao noteDao;
    /**
     * Null until a stored note is found or the first save inserts one; save uses it to choose
     * between insert and update.
     */
    private OfficalPuzzleNote note;
    private int puzzleTid;
    private int answerTid;
    private String subject;

    public static PuzzleNoteFragment newInstance(int puzzleTid, int answerTid, String subject) {
        PuzzleNoteFragment fragment = new PuzzleNoteFragment();
        Bundle args = new Bundle();
        args.putInt("puzzletid", puzzleTid);
        args.putInt("answertid", answerTid);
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
        binding = FragmentPuzzleNoteBinding.inflate(inflater, container, false);
        puzzleTid = getArguments().getInt("puzzletid");
        answerTid = getArguments().getInt("answertid");
        subject = getArguments().getString("subject");

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        binding.title.setText("《" + subject + "》笔记");
        noteDao = BaseApplication.getDaoSession().getOfficalPuzzleNoteDao();
        // Notes are matched by puzzle thread id only; if several match, the first in the list is
        // the one edited.
        List<OfficalPuzzleNote> notes = noteDao.queryBuilder()
                .where(OfficalPuzzleNoteDao.Properties.PuzzleTid.eq(puzzleTid)).list();
        if (!notes.isEmpty()) {
            note = notes.get(0);
            binding.noteMessage.setText(note.getTitle());
            // Puts the cursor after the loaded text so typing continues at the end.
            binding.noteMessage.setSelection(binding.noteMessage.getText().length());
        }
        binding.noteMessage.requestFocus();

        addDisposable(AppUtils.bindClick(binding.actionClose, v -> dismiss()));
        addDisposable(AppUtils.bindClick(binding.save, v -> save()));
        return binding.getRoot();
    }

    /**
     * The entity keeps the note text as its title and the puzzle subject as its content.
     */
    private void save() {
        // The editor text is stored as it is, so an empty note is saved too.
        String text = binding.noteMessage.getText().toString();
        // Milliseconds since the epoch at the moment of saving.
        long now = new Date().getTime();
        if (note == null) {
            // The first constructor argument is null, leaving the id unset when the note is
            // inserted.
            note = new OfficalPuzzleNote(null, text, subject, now, puzzleTid, answerTid);
            noteDao.insert(note);
        } else {
            note.setTitle(text);
            // On update, the save time goes through setUserId; the subject and both thread ids
            // keep their stored values.
            note.setUserId(now);
            noteDao.update(note);
        }
        // Shown after either path, just before the dialog closes.
        ToastUtils.show("笔记已保存");
        dismiss();
    }

    @Override
    public void onResume() {
        // On each resume the window is set to the full screen width, with its height wrapped to
        // the content.
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
