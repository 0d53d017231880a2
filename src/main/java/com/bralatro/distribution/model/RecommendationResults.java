/*
 * Service result that adds a credit count, which stays -1 until setCredits assigns it.
 */
package com.bralatro.distribution.model;

import java.io.Serializable;

public class RecommendationResults extends ServiceResults implements Serializable {
    private static final long serialVersionUID = -90735370638231481L;
    private int _credits = -1;
    
    public RecommendationResults() {
    }
    
    public int getCredits() {
        return _credits;
    }

    public void setCredits(int credits) {
        _credits = credits;
    }
}
