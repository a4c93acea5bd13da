package net.evlafen.app.api;

import android.content.Context;
import android.content.SharedPreferences;

import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.data.BaseData;
import net.evlafen.app.event.KeywordEvent;
import net.evlafen.app.event.PostDetailEvent;
import net.evlafen.app.widget.EventBus;

import java.util.Arrays;
import java.util.List;

import rx.functions.Func1;

/**
 * Unwraps a BaseData reply to its Variables. The server's Message (messageval, messagestr) is left
 * in the "returnmessage" preferences as msg_val and msg_str, where the screens read the outcome;
 * a reply without a Message stands for "none", which the screens take as success. A reply whose
 * GlobalVars name another logged-in member than the one kept (a login, or a session from an
 * earlier start), carry other data of the kept one than announced last (a name change, a passed
 * newcomer quiz, counts, credits), or name the kept one for the first time since the app started,
 * posts that member's info as the login event, which
 * ui.MainActivity keeps (and subscribes its notices); only a member not kept yet comes as a login
 * (the event's hidden flag: screens reload, the formhash is fetched again). A closed site or a
 * banned member (the Message's board_closed, user_banned, user_banned_has_expiry) is posted as a
 * KeywordEvent, which ui.MainActivity tells the user.
 */
public class DataMapper<T> implements Func1<BaseData<T>, T> {

    /** The run of the app (its application context) that has been told of the kept member. */
    private static Context announcedIn;

    /** What the last announcement carried of the member, so that only a change is announced again; ui.MainActivity clears it as it starts to listen. */
    public static String announced;

    private static final List<String> SITE_ALERTS = Arrays.asList("board_closed", "user_banned", "user_banned_has_expiry");

    @Override
    public T call(BaseData<T> data) {
        SharedPreferences.Editor editor = BaseApplication.getContext()
                .getSharedPreferences("returnmessage", Context.MODE_PRIVATE).edit();
        editor.putString("msg_val", data.Message == null ? "none" : data.Message.messageval);
        editor.putString("msg_str", data.Message == null ? "" : data.Message.messagestr);
        editor.apply();
        if (data.Message != null && SITE_ALERTS.contains(data.Message.messageval)) {
            EventBus.getInstance().post(new KeywordEvent(data.Message.messageval));
        }
        if (data.GlobalVars != null) announce(data.GlobalVars);
        return data.Variables;
    }

    /** Posts the member that a reply's GlobalVars name as the login event, when the app has to be told (MessageMapper's replies too). */
    static void announce(BaseData<?>.G member) {
        boolean login = member.member_uid != BaseApplication.getUid();
        String data = Arrays.asList(member.member_username, member.groupname, member.credits, member.groupcreditslower, member.groupprogress,
                member.postnum, member.favnum, member.followingnum, member.followernum, member.verifyid, member.groupid, member.postnum_real,
                member.newbiepass, member.avatar, member.birth, member.readaccess).toString();
        // a member the app has not kept yet, the kept one with other data (a new name, counts, credits...), or the kept one the first time after a start
        if (member.member_uid > 0 && (login || !data.equals(announced) || announcedIn != BaseApplication.getContext())) {
            announcedIn = BaseApplication.getContext();
            announced = data;
            // in the order MainActivity.onUserLogined hands the fields to saveMemberInfo
            EventBus.getInstance().post(new PostDetailEvent(member.member_uid, member.member_username, member.groupname,
                    member.credits, member.groupcreditslower, member.groupprogress, "", member.postnum, member.favnum,
                    member.followingnum, member.followernum, member.verifyid, member.groupid, member.postnum_real,
                    member.newbiepass, login, false, false, member.avatar, member.birth).setReadaccess(member.readaccess));
        }
    }
}
