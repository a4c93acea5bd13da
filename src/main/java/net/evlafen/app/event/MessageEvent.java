/*
 * Carries one keyword string, set at construction and read through getKeyword.
 */
package net.evlafen.app.event;

public class MessageEvent {
    private String keyword;

    // constructor
    public MessageEvent(String keyword) {
        this.keyword = keyword;
    }

    // getter
    public String getKeyword() {
        return keyword;
    }
}
