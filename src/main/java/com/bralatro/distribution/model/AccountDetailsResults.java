/*
 * Carries account details a service call returns: publisher id and name, the credit count and a
 * Web API key, along with the message and error flag inherited from ServiceResults.
 */
package com.bralatro.distribution.model;

import java.io.Serializable;

/**
 * Defines credits and Web API key.
 */
public class AccountDetailsResults extends ServiceResults implements Serializable {
    private static final long serialVersionUID = 736359909609305994L;
    /**
     * Defaults to -1 until setPublisherId is called; _credits uses the same -1 default.
     */
    private long _publisherId = -1;
    private String _publisherName;
    private int _credits = -1;
    private String _webApiKey;
    
    public AccountDetailsResults() {
    }
    
    public int getCredits() {
        return _credits;
    }
    
    public void setCredits(int credits) {
        _credits = credits;
    }
    
    public String getWebApiKey() {
        return _webApiKey;
    }
    
    public void setWebApiKey(String webApiKey) {
        _webApiKey = webApiKey;
    }
    
    public long getPublisherId() {
        return _publisherId;
    }
    
    public void setPublisherId(long publisherId) {
        _publisherId = publisherId;
    }
    
    public String getPublisherName() {
        return _publisherName;
    }
    
    public void setPublisherName(String publisherName) {
        _publisherName = publisherName;
    }
}
