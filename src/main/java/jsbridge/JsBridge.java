package jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import net.evlafen.app.event.AmountEvent;
import net.evlafen.app.event.AnswerEvent;
import net.evlafen.app.widget.EventBus;

/**
 * What a screen hands to its web page as "android": the JSON the page renders (the page of posts,
 * or one post added later) and the page number. The screen's random value, and the value of the
 * thread screen a dialog belongs to, say whose page it is. The quiz page hands its answers back.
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
}
