package net.evlafen.app.widget.dao;

/**
 * Entity mapped to table "OFFICAL_PUZZLE_NOTE": a note kept for a puzzle thread. title holds the note,
 * content the subject, userId the time, flag the puzzle thread id and orderNo the answer thread id
 * (see OfficalPuzzleNoteDao).
 */
public class OfficalPuzzleNote {
    private Long id;
    private String title;
    private String content;
    private Long userId;
    private int flag;
    private int orderNo;

    public OfficalPuzzleNote() {
    }

    public OfficalPuzzleNote(Long id, String title, String content, Long userId, int flag, int orderNo) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.userId = userId;
        this.flag = flag;
        this.orderNo = orderNo;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }
}
