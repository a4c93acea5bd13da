package net.evlafen.app.bean;

/**
 * One credits question: the key that picks the FAQ page or thread, and the question shown.
 */
public class Creditsqnalist {
    private int key;
    private String question;

    public Creditsqnalist(int key, String question) {
        this.key = key;
        this.question = question;
    }

    public int getKey() {
        return key;
    }

    public String getQuestion() {
        return question;
    }
}
