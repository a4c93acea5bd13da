/*
 * Immutable holder for one code string, possibly null, stored without checks.
 */
package net.evlafen.app.event;

public class CodeEvent {
    private String code;

    public CodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
