package net.evlafen.app.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.CompetitionSignupData;
import net.evlafen.app.data.LogicoxGuessnumData;
import net.evlafen.app.data.LogicoxRankData;
import net.evlafen.app.data.LearnAddCommentData;
import net.evlafen.app.data.LearnLessonCommentData;
import net.evlafen.app.data.LearnLessonData;
import net.evlafen.app.data.LearnMysubjectData;
import net.evlafen.app.data.LearnSubjectCommentData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.network.request.BuyLessonRequest;
import net.evlafen.app.network.request.LearnIndexCall;
import net.evlafen.app.data.PokemonxyCatchpmData;
import net.evlafen.app.data.PokemonxyMetpmData;
import net.evlafen.app.data.RosettaAddTalkData;
import net.evlafen.app.data.RosettaToAnswerData;
import net.evlafen.app.data.RosettaViewData;
import net.evlafen.app.data.TurtleAnswerData;
import net.evlafen.app.data.TurtleRankData;
import net.evlafen.app.data.TurtleToAnswerData;
import net.evlafen.app.data.TurtleViewData;
import net.evlafen.server.ForumServer;
import net.evlafen.server.GameEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import rx.Subscriber;

/**
 * The games' and competitions' rules through the app's request classes against the forum server's
 * stand-in: wrong answers, closed puzzles, what is paid, and full teams.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private ForumServer server;
    private String formhash;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
        login("watson", "baker221b");
    }

    @After
    public void stop() {
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    private void login(String username, String password) {
        GameRulesTest.<MessageData>request(s -> new ThreadPostModel(s, username, password, 0, ""));
        formhash = ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.formhash;
    }

    /** Runs a request as a screen does and returns what reached its subscriber. */
    private static <T> T request(Consumer<Subscriber<T>> start) {
        List<T> received = new ArrayList<>();
        start.accept(new Subscriber<T>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(T data) { received.add(data); }
        });
        for (int i = 0; i < 500 && received.isEmpty(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return received.get(0);
    }

    /** The server's message of the last data reply, as the screens read it. */
    private static String returnmessage() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("returnmessage", 0).getString("msg_val", "");
    }

    @Test
    public void turtleWrongQuizClearsChoicesAndClosedPuzzleRefuses() {
        // the second puzzle is closed until the first is solved
        GameRulesTest.<TurtleViewData>request(s -> new TurtleModel(s, 2, "view"));
        assertEquals("turtle_level_limit", returnmessage());

        GameRulesTest.<TurtleAnswerData>request(s -> new TurtleModel(1, 1, 0, s));
        assertEquals("xuanzele", returnmessage());
        // an answer before every question is answered is refused
        GameRulesTest.<TurtleToAnswerData>request(s -> new TurtleModel(s, formhash, 1));
        assertEquals("turtle_quiz_unfinished", returnmessage());
        // only the next question takes a choice
        GameRulesTest.<TurtleAnswerData>request(s -> new TurtleModel(1, 1, 1, s));
        assertEquals("turtle_quiz_order", returnmessage());
        GameRulesTest.<TurtleAnswerData>request(s -> new TurtleModel(1, 2, 0, s));
        GameRulesTest.<TurtleToAnswerData>request(s -> new TurtleModel(s, formhash, 1));
        assertEquals("error_answer", returnmessage());
        GameEndpoints.TurtlePlayer watson = server.games.turtlePlayers.get(2);
        assertEquals(0, watson.choices.get(1).size());
        assertEquals(0, watson.level);

        // a wrong answer does not count in the ranking
        assertEquals(0, GameRulesTest.<TurtleRankData>request(s -> new TurtleModel(s, "level")).list.size());
    }

    @Test
    public void rosettaPaysOnceSecondTipAfterTwoErrorsClosedLevel() {
        int credits = server.state.users.get(2).credits;
        GameRulesTest.<RosettaViewData>request(s -> new RosettaRequest(s, 2, "view"));
        assertEquals("rosetta_closed", returnmessage());
        GameRulesTest.<RosettaViewData>request(s -> new RosettaRequest(s, 1, "view"));
        GameRulesTest.<RosettaViewData>request(s -> new RosettaRequest(s, 1, "view"));
        assertEquals(credits - 5, server.state.users.get(2).credits);

        assertEquals("empty", GameRulesTest.<RosettaToAnswerData>request(s -> new RosettaRequest(s, 1, "x", formhash)).stip);
        assertEquals("error_answer", returnmessage());
        // the discussion stays closed until three wrong answers or the solution
        GameRulesTest.<RosettaAddTalkData>request(s -> new RosettaRequest(s, "hello", formhash, 1));
        assertEquals("rosetta_talk_closed", returnmessage());
        assertEquals("这是一个常数", GameRulesTest.<RosettaToAnswerData>request(s -> new RosettaRequest(s, 1, "y", formhash)).stip);

        GameRulesTest.<RosettaToAnswerData>request(s -> new RosettaRequest(s, 1, "pi", formhash));
        assertEquals("right_answer", returnmessage());
        // with too few credits the next puzzle does not open
        server.state.users.get(2).credits = 0;
        GameRulesTest.<RosettaViewData>request(s -> new RosettaRequest(s, 2, "view"));
        assertEquals("ex4_no", returnmessage());
        GameRulesTest.<RosettaToAnswerData>request(s -> new RosettaRequest(s, 1, "pi", formhash));
        assertEquals("rosetta_solved", returnmessage());
    }

    private static Map<String, Integer> members(int... uids) {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < uids.length; i++) map.put("tuserid[" + i + "]", uids[i]);
        return map;
    }

    @Test
    public void competitionTeamFullOneTeamEachAndNicknames() {
        int tid = 70;
        CompetitionSignupData.GETUSER found = GameRulesTest.<CompetitionSignupData.GETUSER>request(s -> new CompetitionApi(s, tid, "holmes", ""));
        assertEquals(3, found.userinfo_uid);
        GameRulesTest.<CompetitionSignupData.GETUSER>request(s -> new CompetitionApi(s, tid, "nobody", ""));
        assertEquals("user_not_exist", returnmessage());

        // a closed sign-up takes no team
        server.games.competitions.put(tid, true);
        GameRulesTest.<CompetitionSignupData.SIGNUP>request(s -> new CompetitionApi(s, members(3), new HashMap<>(), tid, "贝克街", formhash, true));
        assertEquals("signup_closed", returnmessage());
        server.games.competitions.put(tid, false);

        // the leader and three members are more than a team holds
        GameRulesTest.<CompetitionSignupData.SIGNUP>request(s -> new CompetitionApi(s, members(3, 4, 1), new HashMap<>(), tid, "贝克街", formhash, true));
        assertEquals("team_full", returnmessage());
        GameRulesTest.<CompetitionSignupData.SIGNUP>request(s -> new CompetitionApi(s, members(3), new HashMap<>(), tid, "贝克街", formhash, true));
        assertEquals("add_success", returnmessage());
        assertEquals(1, server.games.teams.size());

        // a member already in a team cannot join another
        login("moriarty", "falls1891");
        GameRulesTest.<CompetitionSignupData.SIGNUP>request(s -> new CompetitionApi(s, members(3), new HashMap<>(), tid, "教授", formhash, true));
        assertEquals("user_has_team", returnmessage());
        assertEquals("not_team_leader", GameRulesTest.<MessageData>request(s -> new CompetitionApi(s, tid, 3, "夏洛克")).messageval);

        login("watson", "baker221b");
        assertEquals("edit_success", GameRulesTest.<MessageData>request(s -> new CompetitionApi(s, tid, 3, "夏洛克")).messageval);
        CompetitionSignupData.MYTEAM team = GameRulesTest.<CompetitionSignupData.MYTEAM>request(s -> new CompetitionApi(tid, s));
        assertEquals("贝克街", team.teamleader.teamname);
        assertEquals("夏洛克", team.teammember.get(0).tnick);
        assertEquals("del_success", GameRulesTest.<MessageData>request(s -> new CompetitionApi(s, tid, true)).messageval);
        assertEquals(0, server.games.teams.size());
    }

    @Test
    public void guessNumberFeedbackLimitAndRanking() {
        LogicoxGuessnumData game = GameRulesTest.<LogicoxGuessnumData>request(s -> new LogicoxModel(s, 3));
        assertEquals(6, game.maxtimes);
        String secret = server.games.guessGames.get(2).get(0).secret;
        assertEquals("answer_invalid", GameRulesTest.<MessageData>request(s -> new LogicoxModel(s, 3, "12a4", formhash)).messageval);
        String wrong = secret.equals("0000") ? "1111" : "0000";
        MessageData told = GameRulesTest.<MessageData>request(s -> new LogicoxModel(s, 3, wrong, formhash));
        assertEquals("wrong_answer", told.messageval);
        assertTrue(told.messagestr.matches("[0-4]A[0-4]B"));
        assertEquals("de_success", GameRulesTest.<MessageData>request(s -> new LogicoxModel(s, 3, secret, formhash)).messageval);
        assertEquals("watson", GameRulesTest.<LogicoxRankData>request(s -> new LogicoxModel(s, "guessnum")).list.get(0).username);

        // the sixth wrong guess ends a game
        GameRulesTest.<LogicoxGuessnumData>request(s -> new LogicoxModel(s, 3));
        String other = server.games.guessGames.get(2).get(1).secret.equals("0000") ? "1111" : "0000";
        for (int i = 1; i < 6; i++) {
            assertEquals("wrong_answer", GameRulesTest.<MessageData>request(s -> new LogicoxModel(s, 3, other, formhash)).messageval);
        }
        assertEquals("de_fail", GameRulesTest.<MessageData>request(s -> new LogicoxModel(s, 3, other, formhash)).messageval);
        assertEquals("game_over", GameRulesTest.<MessageData>request(s -> new LogicoxModel(s, 3, other, formhash)).messageval);
    }

    @Test
    public void pokemonCaughtByAStrongEnoughBallRunsAfterThreeFailures() {
        GameRulesTest.<PokemonxyMetpmData>request(PokemonApi::new);
        assertEquals("pm_left", returnmessage());
        server.games.meet(server.state.users.get(2), 25, "皮卡丘", 20);
        PokemonxyMetpmData met = GameRulesTest.<PokemonxyMetpmData>request(PokemonApi::new);
        assertEquals("皮卡丘", met.pmdata.name);
        assertEquals(2, met.balllist.size());

        GameRulesTest.<PokemonxyCatchpmData>request(s -> new PokemonApi(s, 1, formhash));
        assertEquals("is_failed", returnmessage());
        assertEquals(4, (int) server.games.balls.get(2).get(1));
        GameRulesTest.<PokemonxyCatchpmData>request(s -> new PokemonApi(s, 2, formhash));
        assertEquals("is_succeed", returnmessage());
        GameRulesTest.<PokemonxyMetpmData>request(PokemonApi::new);
        assertEquals("pm_left", returnmessage());

        server.games.meet(server.state.users.get(2), 150, "超梦", 70);
        for (String expected : new String[] {"is_failed", "is_failed", "is_failed_and_run"}) {
            GameRulesTest.<PokemonxyCatchpmData>request(s -> new PokemonApi(s, 1, formhash));
            assertEquals(expected, returnmessage());
        }
        assertEquals(1, server.games.caught.get(2).size());
    }

    @Test
    public void lessonBoughtOnceForItsSubjectsPrice() {
        int credits = server.state.users.get(2).credits;
        GameRulesTest.<LearnLessonData>request(s -> new LearnIndexCall(s, 1, 101));
        assertEquals("none", returnmessage());
        // the lessons after the first are for buyers only
        GameRulesTest.<LearnLessonData>request(s -> new LearnIndexCall(s, 1, 102));
        assertEquals("learn_view_nobuy", returnmessage());
        assertEquals("thread_pay_succeed", GameRulesTest.<MessageData>request(s -> new BuyLessonRequest(s, 1, formhash)).messageval);
        assertEquals("subject_buyed", GameRulesTest.<MessageData>request(s -> new BuyLessonRequest(s, 1, formhash)).messageval);
        assertEquals(credits - 30, server.state.users.get(2).credits);
        assertEquals("演绎", GameRulesTest.<LearnLessonData>request(s -> new LearnIndexCall(s, 1, 102)).lesson.title);
        assertEquals(1, GameRulesTest.<LearnMysubjectData>request(s -> new LearnIndexCall(s, 1, true)).list.size());

        // a lesson's comment shows under that lesson only
        GameRulesTest.<LearnAddCommentData>request(s -> new BuyLessonRequest(s, "lesson", 1, 102, "好课", 0, formhash));
        assertEquals(1, GameRulesTest.<LearnLessonCommentData>request(s -> new LearnIndexCall(s, 1, 102, 1)).commentlist.size());
        assertEquals(0, GameRulesTest.<LearnSubjectCommentData>request(s -> new LearnIndexCall(s, 1, 1, true)).commentlist.size());

        server.state.users.get(2).credits = 0;
        server.games.subjects.get(2).price = 10;
        assertEquals("credits_not_enough", GameRulesTest.<MessageData>request(s -> new BuyLessonRequest(s, 2, formhash)).messageval);
    }
}
