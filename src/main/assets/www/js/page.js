// The functions the app calls on its thread pages (webView.loadUrl("javascript:...")), in their
// plainest form: the font size and scrolling act on the page; a page (re)loaded tells the app it is
// drawn; the rest leave it as it is.
function changeFontSize(size) {
    var px = {small: '14px', middle: '16px', big: '18px', large: '20px'}[size];
    document.body.style.fontSize = px || size;
}
function scrollPosition(y) { window.scrollTo(0, parseInt(y, 10) || 0); }
function scrollToPost(pid) {
    var el = document.getElementById('pid' + pid);
    if (el) el.scrollIntoView();
}
function scrollReply() { window.scrollTo(0, document.body.scrollHeight); }
function noop() {}
function pageLoaded() { if (window.android && android.pageLoaded) android.pageLoaded(); }
var initData = pageLoaded, loadSignlePost = noop, loadingPage = noop, reloadPage = pageLoaded, switchPage = pageLoaded,
    changePage = noop, updatePage = noop, setNextPage = noop, setPrevPage = noop, addReplyNum = noop,
    delReplyNum = noop, addFavNum = noop, delFavNum = noop, addLikeNum = noop, delLikeNum = noop,
    changeAgreeBtn = noop, delSignlePost = noop, deleteReplyItem = noop, updateFollowbtn = noop,
    cancelFollowbtn = noop, updateStarBar = noop, updateMyinfo = noop, updateChart = noop,
    updatePoint = noop, updateHead = noop, onImageLoadSuccess = noop, onImageLoadFailed = noop,
    onAvatarImageLoadSuccess = noop, catch_succeed = noop, catch_failed = noop;
