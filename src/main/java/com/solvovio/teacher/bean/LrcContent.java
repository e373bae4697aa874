/*
 * Pairs one lyric line with its time and lets lines be sorted by that time.
 */
package com.solvovio.teacher.bean;

public class LrcContent implements Comparable<LrcContent>  {
    private String lrcStr;
    private Integer lrcTime;

    public String getLrcStr() {
        return lrcStr;
    }

    public int getLrcTime() {
        return lrcTime;
    }

    public void setLrcStr(String lrcStr) {
        this.lrcStr = lrcStr;
    }

    public void setLrcTime(int lrcTime) {
        this.lrcTime = lrcTime;
    }

    /**
     * Sorts ascending by time, e.g. 1200 before 3400; unboxing throws NullPointerException if
     * either time was never set.
     */
    @Override
    public int compareTo(LrcContent o) {
        return this.lrcTime.compareTo(o.getLrcTime());
    }

}
