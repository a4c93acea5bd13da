package net.evlafen.app.widget;

/**
 * Entity mapped to table "SEARCH_HISTORY" (see SearchHistoryDao): a keyword searched for, once
 * each, with the time of its last search.
 */
public class SearchHistory {
    private Long id;
    private String viewKeyword;
    private Long viewDateline;

    public SearchHistory(Long id, String viewKeyword, Long viewDateline) {
        this.id = id;
        this.viewKeyword = viewKeyword;
        this.viewDateline = viewDateline;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getViewKeyword() {
        return viewKeyword;
    }

    public void setViewKeyword(String viewKeyword) {
        this.viewKeyword = viewKeyword;
    }

    public Long getViewDateline() {
        return viewDateline;
    }

    public void setViewDateline(Long viewDateline) {
        this.viewDateline = viewDateline;
    }
}
