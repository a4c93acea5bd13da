/*
 * Shows one stored note in a centered, full-screen dialog and offers to edit or delete it.
 * onCreateView reads the note id from the arguments, opens the greenDAO session and starts an
 * asynchronous query. The query's callback fills the text view and the cached fields. The change
 * action opens ChangeNoteFragment with those cached values, the delete action posts a
 * DeleteNoteEvent on the bus, and a tap on the surrounding layout dismisses.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;

import rx.android.schedulers.AndroidSchedulers;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.event.DeleteNoteEvent;
import net.evlafen.app.widget.PuzzleNoteDao;
import net.evlafen.app.widget.dao.DaoSession;
import net.evlafen.app.widget.PuzzleNote;
import net.evlafen.app.widget.EventBus;

public class ShowNoteFragment extends DialogFragment {
    private DaoSession daoSession;
    private RxDao<PuzzleNote, Long> noteDao;
    private RxQuery<PuzzleNote> noteQuery;
    private Long noteId;
    private String noteText;
    private String noteTitle;
    private String noteTag;
    private String noteCategory;
    private AppCompatActivity activity;
    private Context context;
    private Dialog dialog;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    @BindView(R.id.note)
    TextView note;

    /**
     * The id is stored as an int and widened to a Long in onCreateView, and a missing argument
     * yields 0.
     */
    public static ShowNoteFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("noteid", id);
        ShowNoteFragment fragment = new ShowNoteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Queries notes by id through the rx wrapper and handles the list on the main thread, since
     * the callback touches the view. Only the first match is used. With no match the fields stay
     * null and the text view keeps its layout text. noteText and noteTag both come from getNote,
     * and noteTitle and noteCategory both come from getSelectText.
     */
    private void loadNote() {
        noteQuery = daoSession.getPuzzleNoteDao().queryBuilder()
                .where(PuzzleNoteDao.Properties.id.eq(noteId))
                .rx();
        noteQuery.list().observeOn(AndroidSchedulers.mainThread()).subscribe(results -> {
            if (results.size() > 0) {
                noteText = results.get(0).getNote();
                note.setText(noteText);
                noteTitle = results.get(0).getSelectText();
                noteTag = results.get(0).getNote();
                noteCategory = results.get(0).getSelectText();
            }
        });
    }

    /**
     * rootLayout fills the whole window (see onResume), so a tap that no inner view handles
     * dismisses.
     */
    @OnClick(R.id.rootLayout)
    void clickRoot() {
        dismiss();
    }

    /**
     * The handler is empty, so a tap on main does nothing instead of dismissing.
     */
    @OnClick(R.id.main)
    void clickMain() {
    }

    @OnClick(R.id.change)
    void clickChange() {
        // The cached values are null until the query callback has run, so a tap before then passes
        // nulls to the editor.
        ChangeNoteFragment noteFragment = ChangeNoteFragment.newInstance(noteCategory, noteText, noteId);
        noteFragment.show(activity.getSupportFragmentManager(), "changenote");
        dismiss();
    }
    @OnClick(R.id.delete)
    void clickDelete() {
        // Posts the delete request rather than deleting here, and the dialog closes right after
        // posting.
        EventBus.getInstance().post(new DeleteNoteEvent(noteTitle, noteTag, noteId));
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoginRegDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shownote, container);
        ButterKnife.bind(this, root);

        // getArguments must be non-null, which newInstance ensures.
        noteId = Long.valueOf(getArguments().getInt("noteid", 0));

        activity = (AppCompatActivity) getActivity();
        context = getContext();

        dialog = getDialog();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = dialog.getWindow();
        if(window != null){
            windowParams = window.getAttributes();
            windowParams.gravity = Gravity.CENTER;
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
            window.setWindowAnimations(R.style.dialogWindowFadeAnim); // 添加动画
        }

        // The session must be fetched before loadNote, which queries through it.
        daoSession = BaseApplication.getDaoSession();
        noteDao = daoSession.getPuzzleNoteDao().rx();
        loadNote();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // MATCH_PARENT, so the window fills the screen and taps outside the card land on
        // rootLayout.
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
