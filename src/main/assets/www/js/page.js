// The thread pages: each draws what its screen hands it over the bridge "android" (getData: the thread
// and a page of its posts, as JSON, or a lesson's HTML; getSinglePostData: one post), and its controls
// call the bridge, which posts the screen's events. The app calls the functions below with
// webView.loadUrl("javascript:...").
var D = {}, page = location.pathname.replace(/.*\//, '');
// the controls each screen takes: the ordinary thread screen's pages, the puzzle screen's, the answer screen's
var TOOLS = page == 'puzzle.html' ? 'puzzle' : page == 'answer.html' ? 'answer'
    : /^(viewthread_new|specialpuzzle|answerthread|competition_signup)\.html$/.test(page) ? 'thread' : '';

function byId(id) { return document.getElementById(id); }
function esc(s) { return String(s == null ? '' : s).replace(/[&<>"']/g, function (c) { return '&#' + c.charCodeAt(0) + ';'; }); }
function parse(s) { try { return JSON.parse(s) || {}; } catch (e) { return {html: s}; } }
function call(name, args) { if (window.android && android[name]) android[name].apply(android, args || []); }
// a control: a link that calls the bridge's method name with args
function btn(label, name, args, id) {
    return '<a class="btn"' + (id ? ' id="' + id + '"' : '') + ' onclick="call(\'' + name + '\',' + esc(JSON.stringify(args || [])) + ')">' + label + '</a>';
}

function head() {
    var t = D.thread || {}, pi = D.puzzle_info, h = '<div id="thread"><h3>' + (t.subject || '') + '</h3><div class="meta">'
        + esc(D.fidname || '') + ' 查看 ' + esc(t.views || 0) + ' · 回复 <span id="replies">' + (t.replies || 0) + '</span></div>';
    if (pi && pi.summary && pi.tid != t.tid && pi.tid != ((D.postlist || [])[0] || {}).tid) h += '<div class="msg">' + pi.summary + '</div>'; // an answer thread's puzzle
    if (TOOLS == 'thread') {
        h += btn('赞 <span id="likes">' + (t.recommend_add || 0) + '</span>', 'likeList');
        if (D.ispuzzle) h += btn('购买记录', 'buyList', [((D.postlist || [])[0] || {}).tid]); // who paid for the puzzle's answer
    } else if (TOOLS == 'puzzle') {
        h += btn((D.islike ? '已赞 ' : '赞 ') + '<span id="likes">' + (t.recommend_add || 0) + '</span>', 'puzzleLike', [true])
            + btn('点赞的人', 'puzzleLike', [false]) + btn('收藏 <span id="favs">' + (t.favtimes || 0) + '</span>', 'favorite') + btn('分享', 'share');
    }
    return h + '</div>';
}

function follow(uid, name, followed) {
    return TOOLS == 'thread' || TOOLS == 'puzzle' ? '<span class="follow" data-uid="' + uid + '" data-name="' + esc(name) + '" data-on="'
        + (followed ? 1 : 0) + '" onclick="tapFollow(this)">' + (followed ? '已关注' : '关注') + '</span>' : '';
}

function post(p) {
    var t = D.thread || {}, tid = p.tid, best = p.solve && p.solve.status, h = '<div class="post" id="pid' + p.pid + '"><div class="meta"><b>' + esc(p.author) + '</b> '
        + esc(p.authortitletext) + ' · ' + esc(p.dateline) + ' · ' + (p.first ? '楼主' : p.number + '楼') + (best ? ' · <b class="best">最佳答案</b>' : '');
    if (p.first) h += ' ' + follow(p.authorid, p.author, t.lzfollow || (D.puzzle_author_info || [{}])[0].isfollow);
    h += '</div><div class="msg">' + (p.needhiddenreply ? '<i>本帖隐藏的内容需要回复才能看到</i>' : p.message || '') + '</div>';
    (p.attachments || []).forEach(function (a) {
        h += '<div class="attach">' + (a.isimage && a.url ? '<img src="' + esc(a.url) + '"><br>' : '') + esc(a.filename) + (a.price ? ' · ' + a.price + ' 英镑' : '') + ' '
            + (a.price && !a.payed && TOOLS == 'thread' ? btn('购买', 'buyAttach', [tid, p.pid, a.aid]) : '')
            + (TOOLS ? btn('下载', 'downloadAttach', [String(a.aid)]) : '') + '</div>';
    });
    var poll = D.special_poll;
    if (p.first && poll && poll.polloptions) {
        h += '<form class="poll">';
        poll.polloptions.forEach(function (o) {
            h += '<label><input type="' + (poll.multiple ? 'checkbox' : 'radio') + '" name="poll" value="' + o.polloptionid + '"> '
                + esc(o.polloption) + ' (' + o.votes + ')</label><br>';
        });
        h += (TOOLS == 'thread' && poll.allowvote ? '<a class="btn" onclick="vote(' + p.pid + ', this.parentNode)">投票</a>' : '')
            + ' <span class="meta">' + (poll.voterscount || 0) + ' 人投票</span></form>';
    }
    if (p.ratelist && p.ratelist.length) h += '<div class="meta">' + p.ratelist.map(esc).join('<br>') + '</div>';
    var r = p.postreview || {}, edit = p.canedit ? (p.first ? 2 : 1) : 0;
    // the thread's author picks a reply as the answer while none is marked, and takes the mark off the marked one
    var marked = solved();
    var sheet = [p.pid, p.authorid, p.author, p.first || marked ? 0 : D.cansolve || 0, best ? D.cansolve || 0 : 0, edit].concat(TOOLS == 'thread' ? [p.first ? 1 : 0] : [], [D.maxrate || 0]);
    if (TOOLS == 'thread' || TOOLS == 'puzzle') {
        h += '<div class="bar">' + (TOOLS == 'thread' ? btn((r.agreed ? '已赞 ' : '赞 ') + '<span>' + (r.support || 0) + '</span>', 'likePost', [tid, p.pid], 'agree' + p.pid) : '')
            + btn('打赏 ' + (p.totalrate || 0), 'rateList', [tid, p.pid])
            + btn('更多', TOOLS == 'thread' ? 'postActions' : 'puzzlePostActions', sheet) + '</div>';
    }
    if (TOOLS == 'answer' && !p.first && !p.needhiddenreply) h += '<div class="bar">' + btn('查看回答', 'answerView', [tid, p.pid]) + '</div>';
    return h + '</div>';
}

function draw() {
    var c = byId('content');
    if (D.html != null) { c.innerHTML = D.html; return; }
    if (D.pmdata) { c.innerHTML = D.pmdata.imgpath ? '<img src="' + esc(D.pmdata.imgpath) + '">' : ''; return; } // the Pokemon met
    c.innerHTML = head() + '<div id="posts">' + (D.postlist || []).map(post).join('') + '</div>';
}

function load() {
    if (!window.android || !android.getData) return;
    D = parse(android.getData());
    draw();
    pageLoaded();
}

function vote(pid, form) {
    var ids = [].filter.call(form.querySelectorAll('input'), function (o) { return o.checked; }).map(function (o) { return o.value; });
    call('poll', [pid, ids.join(',')]);
}

function tapFollow(el) {
    var on = el.getAttribute('data-on') == 1;
    call('follow', [parseInt(el.getAttribute('data-uid'), 10), el.getAttribute('data-name'), on]);
    if (TOOLS == 'puzzle' && !on) updateFollowbtn(true); // the puzzle screen tells only of a failed follow (cancelFollowbtn)
}

function updateFollowbtn(on) {
    var els = document.querySelectorAll('.follow');
    for (var i = 0; i < els.length; i++) { els[i].setAttribute('data-on', on ? 1 : 0); els[i].textContent = on ? '已关注' : '关注'; }
}
function cancelFollowbtn(followFailed) { updateFollowbtn(!followFailed); }

function count(id, d) { var el = byId(id); if (el) el.textContent = (parseInt(el.textContent, 10) || 0) + d; }
function addReplyNum() { count('replies', 1); }
function delReplyNum() { count('replies', -1); }
function addLikeNum() { count('likes', 1); }
function delLikeNum() { count('likes', -1); }
function addFavNum() { count('favs', 1); }
function delFavNum() { count('favs', -1); }
function changeAgreeBtn(pid) {
    var el = byId('agree' + pid);
    if (el && el.firstChild.nodeValue != '已赞 ') { el.firstChild.nodeValue = '已赞 '; el.lastChild.textContent = (parseInt(el.lastChild.textContent, 10) || 0) + 1; }
}

// one post, added or drawn again in its place
function loadSignlePost(pid) {
    var s = parse(android.getSinglePostData()), p = (s.postlist || [])[0];
    if (!p) return;
    if (p.first && s.special_poll) D.special_poll = s.special_poll; // the poll as it stands now: a vote counted, none offered again
    var was = solved();
    (D.postlist || []).forEach(function (q, i) { if (q.pid == p.pid) D.postlist[i] = p; });
    // a reply picked as the answer, or its pick cancelled: each reply's sheet is drawn again, to offer the pick or not
    (solved() != was ? D.postlist : [p]).forEach(function (q) {
        var old = byId('pid' + q.pid), box = document.createElement('div');
        box.innerHTML = post(q);
        if (old) old.parentNode.replaceChild(box.firstChild, old); else byId('posts').appendChild(box.firstChild);
    });
}
function solved() { return (D.postlist || []).some(function (q) { return q.solve && q.solve.status; }); }
function delSignlePost(pid) { var el = byId('pid' + pid); if (el) el.parentNode.removeChild(el); }
var deleteReplyItem = delSignlePost;

function loadingPage() { var el = byId('posts'); if (el) el.innerHTML = '<div class="meta">加载中…</div>'; }
function updateHead() { D = parse(android.getData()); var el = byId('thread'); if (el) el.outerHTML = head(); }

function changeFontSize(size) {
    var px = {small: '14px', middle: '16px', big: '18px', large: '20px', xlarge: '22px'}[size];
    document.body.style.fontSize = px || size;
}
// a post ('#post_<pid>' or its pid), the thread's head or the page's top ('#thread', '#content'), or a height
function scrollPosition(where) {
    var m = /^#post_(\d+)$/.exec(where), el = m ? byId('pid' + m[1]) : /^#/.test(where) ? byId(where.substring(1)) : null;
    if (el) el.scrollIntoView(); else window.scrollTo(0, parseInt(where, 10) || 0);
}
function scrollToPost(pid) { var el = byId('pid' + String(pid).replace(/\D/g, '')); if (el) el.scrollIntoView(); }
function scrollReply() { window.scrollTo(0, document.body.scrollHeight); }
function noop() {}
function pageLoaded() { if (window.android && android.pageLoaded) android.pageLoaded(); }
// the page is drawn whenever its screen hands it new data
var initData = load, reloadPage = load, switchPage = load, changePage = load, updatePage = load, setNextPage = load, setPrevPage = load,
    updateStarBar = noop, updateMyinfo = noop, updateChart = noop, updatePoint = noop, onImageLoadSuccess = noop,
    onImageLoadFailed = noop, onAvatarImageLoadSuccess = noop;
// a catch on the Pokemon page: its result, and once the meeting is over (caught, or run away) the button that closes it
function catchResult(msg, ball, over) {
    byId('content').innerHTML = (ball ? '<img class="ball" src="' + esc(ball) + '">' : '') + '<div class="msg">'
        + esc(msg).replace(/[\r\n]+/g, '<br>') + '</div>' + (over ? btn('关闭', 'closeDialog') : '');
}
function catch_succeed(msg, ball) { catchResult(msg, ball, true); }
function catch_failed(msg, ball, times, run) { catchResult(msg, ball, run); }
// the ordinary thread screen and the lesson screen hand the data before the page loads, and call no initData
document.addEventListener('DOMContentLoaded', function () { if (TOOLS == 'thread' || page == 'learn.html') load(); });
