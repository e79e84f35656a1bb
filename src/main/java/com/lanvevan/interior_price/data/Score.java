/*
 * Pairs a float score with an optional title string.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Score implements Serializable {

    public float score;
    public String title;

    public Score(float score, String title) {
        // 초기화
        this.score = score;
        this.title = title;
    }

    /**
     * This constructor leaves title null, so callers that show the title must handle its absence.
     */
    public Score(float score) {
        // 초기화
        this.score = score;
    }

}
