/*
 * Drives the mini-games and the competition sign-up through the app's request classes against a
 * local ForumServer. Each test reads the outcome from the returned data object or from the last
 * server message the app keeps in shared preferences. Every test gets a new server, points
 * ApiClient at it and logs in as the watson account, which the assertions address as uid 2.
 * Between requests the tests read or force server state directly, such as pounds, closed sign-ups
 * and met pokemon, through server.state and server.games. The formhash taken at login goes into
 * every request that changes something.
 */
package net.evlafen.app.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.evlafen.app.AccountJobs;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.CompetitionSignupData;
import net.evlafen.app.data.LogicoxFishData;
import net.evlafen.app.data.LogicoxFishTipData;
import net.evlafen.app.data.LogicoxGuessnumData;
import net.evlafen.app.data.LogicoxMyFishData;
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
import net.evlafen.server.RewardState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The games' and competitions' rules through the app's request classes against the forum server's
 * stand-in: wrong answers, closed puzzles, what is paid, and full teams.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * A new instance is made for each test in start(), so teams, purses and game progress never
     * carry over from one test to the next.
     */
    private ForumServer server;
    /**
     * Set by login(). It must run before any request that sends a formhash, and it runs again when
     * the competition test switches accounts, because the token belongs to the session it was read
     * in.
     */
    private String formhash;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        // The base URL must point at this server before the first request, or ApiClient's service
        // would call the default host.
        ApiClient.setBaseUrl(server.baseUrl());
        login("watson", "baker221b");
    }

    @After
    public void stop() {
        server.stop();
        // Putting the default back keeps later test classes from calling a server that has just
        // stopped.
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    private void login(String username, String password) {
        // The login reply is discarded; only the session it leaves behind matters for the getForm
        // call that follows.
        AccountJobs.<MessageData>request(s -> new ThreadPostModel(s, username, password, 0, ""));
        // toBlocking().single() waits for the form reply, so formhash is set before login returns.
        formhash = ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.formhash;
    }

    /** The server's message of the last data reply, as the screens read it. */
    private static String returnmessage() {
        // Only the latest reply's message is kept under msg_val, with "" as the default, so each
        // assertion on it must come straight after the request it checks.
        return RuntimeEnvironment.getApplication().getSharedPreferences("returnmessage", 0).getString("msg_val", "");
    }

    @Test
    public void turtleWrongQuizClearsChoicesAndClosedPuzzleRefuses() {
        // the second puzzle is closed until the first is solved
        AccountJobs.<TurtleViewData>request(s -> new TurtleModel(s, 2, "view"));
        // The player's level is still 0, so the view of puzzle 2 is refused.
        assertEquals("turtle_level_limit", returnmessage());

        // The time-ranking test solves puzzle 1 by sending 1,1,1 and then 1,2,0. This run sends 0
        // as the last argument for the first question, so the submit that ends it comes back
        // error_answer.
        AccountJobs.<TurtleAnswerData>request(s -> new TurtleModel(1, 1, 0, s));
        assertEquals("xuanzele", returnmessage());
        // an answer before every question is answered is refused
        AccountJobs.<TurtleToAnswerData>request(s -> new TurtleModel(s, formhash, 1));
        // Submitting while the second question still has no choice is refused.
        assertEquals("turtle_quiz_unfinished", returnmessage());
        // only the next question takes a choice
        AccountJobs.<TurtleAnswerData>request(s -> new TurtleModel(1, 1, 1, s));
        // Sending the first question again after it has a choice is refused as out of order.
        assertEquals("turtle_quiz_order", returnmessage());
        AccountJobs.<TurtleAnswerData>request(s -> new TurtleModel(1, 2, 0, s));
        AccountJobs.<TurtleToAnswerData>request(s -> new TurtleModel(s, formhash, 1));
        assertEquals("error_answer", returnmessage());
        // Player state is keyed by uid, so get(2) is the logged-in account.
        GameEndpoints.TurtlePlayer watson = server.games.turtlePlayers.get(2);
        // After a wrong submit, the server empties the stored choices for puzzle 1 and leaves the
        // level at 0, so the puzzle starts again from its first question.
        assertEquals(0, watson.choices.get(1).size());
        assertEquals(0, watson.level);

        // a wrong answer does not count in the ranking
        assertEquals(0, AccountJobs.<TurtleRankData>request(s -> new TurtleModel(s, "level")).list.size());
    }

    @Test
    public void rosettaPaysOnceSecondTipAfterTwoErrorsClosedLevel() {
        // The purse is read before any view, so the charge can be checked as a difference.
        int pounds = server.state.rewards.ext(2)[RewardState.POUNDS];
        AccountJobs.<RosettaViewData>request(s -> new RosettaRequest(s, 2, "view"));
        assertEquals("rosetta_closed", returnmessage());
        AccountJobs.<RosettaViewData>request(s -> new RosettaRequest(s, 1, "view"));
        // Two views of puzzle 1 cost 5 pounds in total, not 10: the entry is paid only on the
        // first view.
        AccountJobs.<RosettaViewData>request(s -> new RosettaRequest(s, 1, "view"));
        assertEquals(pounds - 5, server.state.rewards.ext(2)[RewardState.POUNDS]);

        // After one wrong answer the tip field is still "empty".
        assertEquals("empty", AccountJobs.<RosettaToAnswerData>request(s -> new RosettaRequest(s, 1, "x", formhash)).stip);
        assertEquals("error_answer", returnmessage());
        // the discussion stays closed until three wrong answers or the solution
        AccountJobs.<RosettaAddTalkData>request(s -> new RosettaRequest(s, "hello", formhash, 1));
        assertEquals("rosetta_talk_closed", returnmessage());
        // The second wrong answer brings back a tip text.
        assertEquals("这是一个常数", AccountJobs.<RosettaToAnswerData>request(s -> new RosettaRequest(s, 1, "y", formhash)).stip);

        AccountJobs.<RosettaToAnswerData>request(s -> new RosettaRequest(s, 1, "pi", formhash));
        assertEquals("right_answer", returnmessage());
        // with too few pounds the next puzzle does not open
        server.state.rewards.ext(2)[RewardState.POUNDS] = 0;
        AccountJobs.<RosettaViewData>request(s -> new RosettaRequest(s, 2, "view"));
        assertEquals("ex4_no", returnmessage());
        // Answering a puzzle that is already solved is refused, not counted again.
        AccountJobs.<RosettaToAnswerData>request(s -> new RosettaRequest(s, 1, "pi", formhash));
        assertEquals("rosetta_solved", returnmessage());
    }

    @Test
    public void turtleAndRosettaTimeRankingsTellTheAverageSolvingTime() {
        AccountJobs.<TurtleViewData>request(s -> new TurtleModel(s, 1, "view"));
        // These are the choices that solve puzzle 1, in question order, so the submit that follows
        // is right_answer.
        AccountJobs.<TurtleAnswerData>request(s -> new TurtleModel(1, 1, 1, s));
        AccountJobs.<TurtleAnswerData>request(s -> new TurtleModel(1, 2, 0, s));
        AccountJobs.<TurtleToAnswerData>request(s -> new TurtleModel(s, formhash, 1));
        assertEquals("right_answer", returnmessage());
        // The average time is a whole number followed by a unit suffix.
        assertTrue(AccountJobs.<TurtleRankData>request(s -> new TurtleModel(s, "time")).list.get(0).avgtime.matches("\\d+秒"));

        AccountJobs.<RosettaViewData>request(s -> new RosettaRequest(s, 1, "view"));
        AccountJobs.<RosettaToAnswerData>request(s -> new RosettaRequest(s, 1, "pi", formhash));
        // The rosetta time ranking is parsed into TurtleRankData, so both rankings share the same
        // row shape.
        assertTrue(AccountJobs.<TurtleRankData>request(s -> new RosettaRequest(s, "time")).list.get(0).avgtime.matches("\\d+秒"));
    }

    /**
     * Builds indexed form fields from 0 upwards: members(5, 4, 1) gives tuserid[0]=5,
     * tuserid[1]=4, tuserid[2]=1.
     */
    private static Map<String, Integer> members(int... uids) {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < uids.length; i++) map.put("tuserid[" + i + "]", uids[i]);
        return map;
    }

    @Test
    public void competitionTeamFullOneTeamEachAndNicknames() {
        // The same competition thread id is used for every call in this test.
        int tid = 70;
        CompetitionSignupData.GETUSER found = AccountJobs.<CompetitionSignupData.GETUSER>request(s -> new CompetitionApi(s, tid, "holmes", ""));
        // The user lookup by name returns uid 5.
        assertEquals(5, found.userinfo_uid);
        AccountJobs.<CompetitionSignupData.GETUSER>request(s -> new CompetitionApi(s, tid, "nobody", ""));
        assertEquals("user_not_exist", returnmessage());

        // a closed sign-up takes no team
        server.games.competitions.put(tid, true);
        AccountJobs.<CompetitionSignupData.SIGNUP>request(s -> new CompetitionApi(s, members(5), new HashMap<>(), tid, "贝克街", formhash, true));
        assertEquals("signup_closed", returnmessage());
        server.games.competitions.put(tid, false);

        // the leader and three members are more than a team holds
        AccountJobs.<CompetitionSignupData.SIGNUP>request(s -> new CompetitionApi(s, members(5, 4, 1), new HashMap<>(), tid, "贝克街", formhash, true));
        assertEquals("team_full", returnmessage());
        AccountJobs.<CompetitionSignupData.SIGNUP>request(s -> new CompetitionApi(s, members(5), new HashMap<>(), tid, "贝克街", formhash, true));
        assertEquals("add_success", returnmessage());
        assertEquals(1, server.games.teams.size());

        // a member already in a team cannot join another
        login("moriarty", "falls1891");
        AccountJobs.<CompetitionSignupData.SIGNUP>request(s -> new CompetitionApi(s, members(5), new HashMap<>(), tid, "教授", formhash, true));
        assertEquals("user_has_team", returnmessage());
        // Only the team's leader may set a member's nickname.
        assertEquals("not_team_leader", AccountJobs.<MessageData>request(s -> new CompetitionApi(s, tid, 5, "夏洛克")).messageval);

        login("watson", "baker221b");
        assertEquals("edit_success", AccountJobs.<MessageData>request(s -> new CompetitionApi(s, tid, 5, "夏洛克")).messageval);
        CompetitionSignupData.MYTEAM team = AccountJobs.<CompetitionSignupData.MYTEAM>request(s -> new CompetitionApi(tid, s));
        assertEquals("贝克街", team.teamleader.teamname);
        assertEquals("夏洛克", team.teammember.get(0).tnick);
        // The true flag makes this call delete the team; the server's team list is empty
        // afterwards.
        assertEquals("del_success", AccountJobs.<MessageData>request(s -> new CompetitionApi(s, tid, true)).messageval);
        assertEquals(0, server.games.teams.size());
    }

    @Test
    public void guessNumberFeedbackLimitAndRanking() {
        LogicoxGuessnumData game = AccountJobs.<LogicoxGuessnumData>request(s -> new LogicoxModel(s, 3));
        // Each game allows six guesses.
        assertEquals(6, game.maxtimes);
        // The secret is read from the server, from the first game of uid 2, so the test can guess
        // right on purpose.
        String secret = server.games.guessGames.get(2).get(0).secret;
        // A guess with a non-digit is rejected without counting as a wrong guess.
        assertEquals("answer_invalid", AccountJobs.<MessageData>request(s -> new LogicoxModel(s, 3, "12a4", formhash)).messageval);
        // "0000" is used unless it is the secret; then "1111" is used, so the guess is always
        // wrong.
        String wrong = secret.equals("0000") ? "1111" : "0000";
        MessageData told = AccountJobs.<MessageData>request(s -> new LogicoxModel(s, 3, wrong, formhash));
        assertEquals("wrong_answer", told.messageval);
        // The feedback has the form xAyB, each count from 0 to 4.
        assertTrue(told.messagestr.matches("[0-4]A[0-4]B"));
        assertEquals("de_success", AccountJobs.<MessageData>request(s -> new LogicoxModel(s, 3, secret, formhash)).messageval);
        // the log asked after a guess brings that guess only: the page puts it over the ones it shows
        LogicoxGuessnumData log = AccountJobs.<LogicoxGuessnumData>request(s -> new LogicoxModel(s, 3, game.gnid));
        assertEquals(1, log.guesslog.size());
        assertEquals(secret, log.guesslog.get(0).uanswer);
        assertEquals("watson", AccountJobs.<LogicoxRankData>request(s -> new LogicoxModel(s, "guessnum")).list.get(0).username);

        // the sixth wrong guess ends a game
        AccountJobs.<LogicoxGuessnumData>request(s -> new LogicoxModel(s, 3));
        String other = server.games.guessGames.get(2).get(1).secret.equals("0000") ? "1111" : "0000";
        // The loop runs for i = 1 to 5, five wrong guesses. The sixth ends the game with de_fail,
        // and any guess after that gets game_over.
        for (int i = 1; i < 6; i++) {
            assertEquals("wrong_answer", AccountJobs.<MessageData>request(s -> new LogicoxModel(s, 3, other, formhash)).messageval);
        }
        assertEquals("de_fail", AccountJobs.<MessageData>request(s -> new LogicoxModel(s, 3, other, formhash)).messageval);
        assertEquals("game_over", AccountJobs.<MessageData>request(s -> new LogicoxModel(s, 3, other, formhash)).messageval);
    }

    @Test
    public void pokemonCaughtByAStrongEnoughBallRunsAfterThreeFailures() {
        AccountJobs.<PokemonxyMetpmData>request(PokemonApi::new);
        // No pokemon has been met yet, so the meet call answers pm_left.
        assertEquals("pm_left", returnmessage());
        // Forces an encounter for uid 2 so the next meet call has one to show.
        server.games.meet(server.state.users.get(2), 25, "皮卡丘", 20);
        PokemonxyMetpmData met = AccountJobs.<PokemonxyMetpmData>request(PokemonApi::new);
        assertEquals("皮卡丘", met.pmdata.name);
        assertEquals(2, met.balllist.size());

        AccountJobs.<PokemonxyCatchpmData>request(s -> new PokemonApi(s, 1, formhash));
        assertEquals("is_failed", returnmessage());
        // After one throw of ball type 1, the server holds a count of 4 for that type.
        assertEquals(4, (int) server.games.balls.get(2).get(1));
        AccountJobs.<PokemonxyCatchpmData>request(s -> new PokemonApi(s, 2, formhash));
        assertEquals("is_succeed", returnmessage());
        AccountJobs.<PokemonxyMetpmData>request(PokemonApi::new);
        // After a catch, the encounter is gone.
        assertEquals("pm_left", returnmessage());

        server.games.meet(server.state.users.get(2), 150, "超梦", 70);
        // Against the second encounter, ball 1 fails twice. The third failure also makes the
        // pokemon run, so only the first catch is kept.
        for (String expected : new String[] {"is_failed", "is_failed", "is_failed_and_run"}) {
            AccountJobs.<PokemonxyCatchpmData>request(s -> new PokemonApi(s, 1, formhash));
            assertEquals(expected, returnmessage());
        }
        assertEquals(1, server.games.caught.get(2).size());
    }

    @Test
    public void lessonBoughtOnceForItsSubjectsPrice() {
        int pounds = server.state.rewards.ext(2)[RewardState.POUNDS];
        AccountJobs.<LearnLessonData>request(s -> new LearnIndexCall(s, 1, 101));
        // Lesson 101 of subject 1 opens without buying.
        assertEquals("none", returnmessage());
        // the lessons after the first are for buyers only
        AccountJobs.<LearnLessonData>request(s -> new LearnIndexCall(s, 1, 102));
        assertEquals("learn_view_nobuy", returnmessage());
        // The first buy is charged; the second is refused as already bought, so only 30 pounds
        // leave the purse.
        assertEquals("thread_pay_succeed", AccountJobs.<MessageData>request(s -> new BuyLessonRequest(s, 1, formhash)).messageval);
        assertEquals("subject_buyed", AccountJobs.<MessageData>request(s -> new BuyLessonRequest(s, 1, formhash)).messageval);
        assertEquals(pounds - 30, server.state.rewards.ext(2)[RewardState.POUNDS]);
        assertEquals("演绎", AccountJobs.<LearnLessonData>request(s -> new LearnIndexCall(s, 1, 102)).lesson.title);
        assertEquals(1, AccountJobs.<LearnMysubjectData>request(s -> new LearnIndexCall(s, 1, true)).list.size());

        // a lesson's comment shows under that lesson only
        AccountJobs.<LearnAddCommentData>request(s -> new BuyLessonRequest(s, "lesson", 1, 102, "好课", 0, formhash));
        assertEquals(1, AccountJobs.<LearnLessonCommentData>request(s -> new LearnIndexCall(s, 1, 102, 1)).commentlist.size());
        assertEquals(0, AccountJobs.<LearnSubjectCommentData>request(s -> new LearnIndexCall(s, 1, 1, true)).commentlist.size());

        server.state.rewards.ext(2)[RewardState.POUNDS] = 0;
        // Subject 2 costs 10 pounds against a purse of 0, so the buy is refused.
        server.games.subjects.get(2).price = 10;
        assertEquals("credits_not_enough", AccountJobs.<MessageData>request(s -> new BuyLessonRequest(s, 2, formhash)).messageval);
    }

    @Test
    public void fishPaidOncePuzzleEndsRightOrAfterThreeWrongAnswers() {
        int pounds = server.state.rewards.ext(2)[RewardState.POUNDS];
        // The fish puzzle of difficulty 2 is opened twice but paid once. Opening the puzzle costs
        // 20 pounds and the tip 6 pounds, and a second tip request costs nothing more.
        AccountJobs.<LogicoxFishData>request(s -> new LogicoxModel(s, true, 2));
        assertEquals("谁养鱼？", AccountJobs.<LogicoxFishData>request(s -> new LogicoxModel(s, true, 2)).contentmsg);
        assertEquals("狗住在3号房", AccountJobs.<LogicoxFishTipData>request(s -> new LogicoxModel(s, 2, formhash)).tip);
        AccountJobs.<LogicoxFishTipData>request(s -> new LogicoxModel(s, 2, formhash));
        assertEquals("tip_bought", returnmessage());
        assertEquals(pounds - 20 - 6, server.state.rewards.ext(2)[RewardState.POUNDS]);

        // a wrong answer counts against the go; the right one ends it and counts in the ranking
        assertEquals("wrong_answer", fishAnswer(2, 1, 2, 3, 3, 2, 1).messageval);
        assertEquals("right_answer", fishAnswer(2, 2, 1, 3, 3, 2, 1).messageval);
        assertEquals("game_over", fishAnswer(2, 2, 1, 3, 3, 2, 1).messageval);
        // The right answer at difficulty 2 puts 20 points in the ranking.
        assertEquals(20f, AccountJobs.<LogicoxRankData>request(s -> new LogicoxModel(s, "fish")).list.get(0).allpoints, 0);

        AccountJobs.<LogicoxFishData>request(s -> new LogicoxModel(s, true, 1));
        // At difficulty 1 the first two wrong answers are counted, the third hits the error limit
        // and ends the go, and any answer after that gets game_over.
        for (String expected : new String[] {"wrong_answer", "wrong_answer", "fish_errornum_max", "game_over"}) {
            assertEquals(expected, fishAnswer(1, 0, 0, 0, 0, 0, 0).messageval);
        }
        // The player's record for difficulty 1 shows the puzzle as not solved.
        assertEquals(0, AccountJobs.<LogicoxMyFishData>request(s -> new LogicoxModel(s, 1, true, true)).data.get(1).isright);
    }

    private MessageData fishAnswer(int difficulty, int... columns) {
        Map<String, Integer> answer = new HashMap<>();
        // Form keys start at 1, so the first column becomes myanswer[1].
        for (int row = 0; row < columns.length; row++) answer.put("myanswer[" + (row + 1) + "]", columns[row]);
        return AccountJobs.<MessageData>request(s -> new LogicoxModel(s, difficulty, answer, "toanswer", formhash));
    }
}
