/*
 * Holds one of the user's attempt records together with its detail entries from LogicoxMyGnData.
 */
package net.evlafen.app.bean;

import java.util.List;

import net.evlafen.app.data.LogicoxMyGnData;

public class LogicoxMygnlist {
    private int difficulty;
    private int isright;
    private String starttime;
    private String usetime;
    private List<LogicoxMyGnData.GnRecord.GnRecordDetail> detail;

    /**
     * detail keeps the list reference passed in. Later changes to that list show through
     * getDetail, and a null list is returned as null.
     */
    public LogicoxMygnlist(int difficulty, int isright, String starttime, String usetime, List<LogicoxMyGnData.GnRecord.GnRecordDetail> detail) {
        this.difficulty = difficulty;
        this.isright = isright;
        this.starttime = starttime;
        this.usetime = usetime;
        this.detail = detail;
    }

    public List<LogicoxMyGnData.GnRecord.GnRecordDetail> getDetail() {
        return detail;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getIsright() {
        return isright;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getUsetime() {
        return usetime;
    }
}
