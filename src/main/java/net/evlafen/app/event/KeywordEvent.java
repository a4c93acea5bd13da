/*
 * Immutable holder for one keyword string, passed through without any checks.
 */
package net.evlafen.app.event;

public class KeywordEvent {

    private String keyword;

    public KeywordEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

}
