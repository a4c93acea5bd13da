package net.evlafen.app.event;

/**
 * A turtle-soup puzzle was solved: the list row at position now shows grade.
 */
public class GradeEvent {
    private int position;
    private int grade;

    public GradeEvent(int position, int grade) {
        this.position = position;
        this.grade = grade;
    }

    public int getPosition() {
        return position;
    }

    public int getGrade() {
        return grade;
    }
}
