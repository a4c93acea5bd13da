package jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import net.evlafen.app.event.ActiveAmountEvent;
import net.evlafen.app.event.AlphaEvent;
import net.evlafen.app.event.AmountEvent;
import net.evlafen.app.event.AnswerEvent;
import net.evlafen.app.event.BoundsEvent;
import net.evlafen.app.event.BuyAttachEvent;
import net.evlafen.app.event.BuyListEvent;
import net.evlafen.app.event.CloseDialogEvent;
import net.evlafen.app.event.FollowEvent;
import net.evlafen.app.event.LikeListEvent;
import net.evlafen.app.event.NoreplyVoteEvent;
import net.evlafen.app.event.PollEvent;
import net.evlafen.app.event.RangeWeightEvent;
import net.evlafen.app.event.RateListEvent;
import net.evlafen.app.event.ScaleFlagEvent;
import net.evlafen.app.event.SelectionEvent;
import net.evlafen.app.event.ThreadExtraEvent;
import net.evlafen.app.widget.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a screen hands to its web page as "android": the JSON the page renders (the page of posts,
 * or one post added later) and the page number. The screen's random value, and the value of the
 * thread screen a dialog belongs to, say whose page it is. The quiz page hands its answers back.
 * A tap on a thread page's control posts the event its screen takes, with the screen's random value.
 */
public class JsBridge {
    private Context context;
    private double random;
    private double threadRandValue;
    private int page = 1;
    private String data = "";
    private String singlePostData = "";

    public JsBridge(Context context) {
        this.context = context;
    }

    public void setRandom(double random) {
        this.random = random;
    }

    public void setThreadRandValue(double threadRandValue) {
        this.threadRandValue = threadRandValue;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSinglePostData(String singlePostData) {
        this.singlePostData = singlePostData;
    }

    @JavascriptInterface
    public String getData() {
        return data;
    }

    @JavascriptInterface
    public String getSinglePostData() {
        return singlePostData;
    }

    @JavascriptInterface
    public int getPage() {
        return page;
    }

    /** The page has drawn the posts it was given: the screen whose page it is goes on (AmountEvent). */
    @JavascriptInterface
    public void pageLoaded() {
        EventBus.getInstance().post(new AmountEvent(random));
    }

    /** The quiz page's choice for one question: the quiz screen collects it (AnswerEvent). */
    @JavascriptInterface
    public void answer(int questionIndex, int answer) {
        EventBus.getInstance().post(new AnswerEvent(questionIndex, answer));
    }

    /** A floor's "more" button on an ordinary thread: its actions sheet (ThreadExtraEvent, as the thread screen reads it). */
    @JavascriptInterface
    public void postActions(int pid, int authorId, String author, int solve, int cancelSolve, int edit, int first, int rate) {
        EventBus.getInstance().post(new ThreadExtraEvent(random, pid, authorId, solve, cancelSolve, edit, author, first, rate));
    }

    /** A floor's "more" button on a puzzle thread: its actions sheet (BoundsEvent, as the puzzle screen reads it). */
    @JavascriptInterface
    public void puzzlePostActions(int pid, int authorId, String author, int solve, int cancelSolve, int edit, int rate) {
        EventBus.getInstance().post(new BoundsEvent(random, pid, authorId, solve, cancelSolve, edit, author, 0, rate));
    }

    /** A floor's "like" button (NoreplyVoteEvent). */
    @JavascriptInterface
    public void likePost(int tid, int pid) {
        EventBus.getInstance().post(new NoreplyVoteEvent(random, tid, pid));
    }

    /** The thread's likes: who liked it (LikeListEvent). */
    @JavascriptInterface
    public void likeList() {
        EventBus.getInstance().post(new LikeListEvent(random));
    }

    /** The puzzle's like button: like it, or see who liked it (ScaleFlagEvent). */
    @JavascriptInterface
    public void puzzleLike(boolean like) {
        EventBus.getInstance().post(new ScaleFlagEvent(random, like));
    }

    /** A floor's tips: who tipped it (RateListEvent). */
    @JavascriptInterface
    public void rateList(int tid, int pid) {
        EventBus.getInstance().post(new RateListEvent(random, tid, pid));
    }

    /** The puzzle answer's buyers (BuyListEvent). */
    @JavascriptInterface
    public void buyList(int tid) {
        EventBus.getInstance().post(new BuyListEvent(random, tid));
    }

    /** An attachment's download link (SelectionEvent, with the attachment's aid). */
    @JavascriptInterface
    public void downloadAttach(String aid) {
        EventBus.getInstance().post(new SelectionEvent(random, aid, false, 0));
    }

    /** A paid attachment's buy button (BuyAttachEvent). */
    @JavascriptInterface
    public void buyAttach(int tid, int pid, int aid) {
        EventBus.getInstance().post(new BuyAttachEvent(random, tid, pid, aid));
    }

    /** The poll's vote button, with the option ids checked, comma-separated (PollEvent). */
    @JavascriptInterface
    public void poll(int pid, String optionIds) {
        Map<String, Integer> options = new LinkedHashMap<>();
        for (String id : optionIds.split(",")) {
            if (!id.trim().isEmpty()) options.put("pollanswers[" + id.trim() + "]", Integer.parseInt(id.trim()));
        }
        EventBus.getInstance().post(new PollEvent(random, pid, options));
    }

    /** The author's follow button (FollowEvent; followed: the reader follows them already). */
    @JavascriptInterface
    public void follow(int uid, String username, boolean followed) {
        EventBus.getInstance().post(new FollowEvent(random, uid, username, followed));
    }

    /** The puzzle page's keep button: the favourite folders (ActiveAmountEvent). */
    @JavascriptInterface
    public void favorite() {
        EventBus.getInstance().post(new ActiveAmountEvent(random, true));
    }

    /** The puzzle page's share button (AlphaEvent). */
    @JavascriptInterface
    public void share() {
        EventBus.getInstance().post(new AlphaEvent(random));
    }

    /** An answer's view button on the answer page: the answer, its comments and likes (RangeWeightEvent: the thread, the answer's pid). */
    @JavascriptInterface
    public void answerView(int tid, int pid) {
        EventBus.getInstance().post(new RangeWeightEvent(random, tid, pid));
    }

    /** The close button under a catch's result on the Pokemon page: the dialog closes (CloseDialogEvent). */
    @JavascriptInterface
    public void closeDialog() {
        EventBus.getInstance().post(new CloseDialogEvent());
    }
}
