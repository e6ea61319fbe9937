/*
 * Holds one row of a score table: an int score, an int count num, and a rank interval kept as
 * text.
 */
package com.talratro.yxs.bean.scorepart;

public class ScorepartListBean {

    /**
     * Kept as a String, so any range it describes is neither parsed nor checked here.
     */
    public String rankInterval;
    public int num;
    public int score;

    public int getNum() {
        return num;
    }

    public String getRankInterval() {
        return rankInterval;
    }

    public int getScore() {
        return score;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRankInterval(String rankInterval) {
        this.rankInterval = rankInterval;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
