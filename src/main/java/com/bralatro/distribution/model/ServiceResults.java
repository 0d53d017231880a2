/*
 * Base result of a service call, holding a message and an error flag that starts false;
 * AccountDetailsResults and RecommendationResults extend it with their own fields.
 */
package com.bralatro.distribution.model;

import java.io.Serializable;

public class ServiceResults implements Serializable {
    private static final long serialVersionUID = 2912563201731643787L;
    private String _message;
    private boolean _error;
    
    public ServiceResults() {
    }

    public String getMessage() {
        return _message;
    }

    public void setMessage(String message) {
        _message = message;
    }

    public boolean isError() {
        return _error;
    }

    public void setError(boolean error) {
        _error = error;
    }
}
