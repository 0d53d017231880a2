/*
 * Adds two string-keyed maps to the account details: one mapping keys to WAP download URLs and one
 * mapping keys to SMS approval flags. Both stay null until set, and are stored and returned as
 * given without copying.
 */
package com.bralatro.distribution.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Extends AccountDetailsResults by including two publish-specific maps.
 */
public class PublishResults extends AccountDetailsResults implements Serializable {
    private static final long serialVersionUID = 650180724661925837L;
    private Map<String, String> _wapDownloadUrlMap;
    private Map<String, Boolean> _smsApprovedMap;
    
    public PublishResults() {
    }
    
    public Map<String, String> getWapDownloadUrlMap() {
        return _wapDownloadUrlMap;
    }
    
    public void setWapDownloadUrlMap(Map<String, String> wapDownloadUrlMap) {
        _wapDownloadUrlMap = wapDownloadUrlMap;
    }
    
    public Map<String, Boolean> getSmsApprovedMap() {
        return _smsApprovedMap;
    }
    
    public void setSmsApprovedMap(Map<String, Boolean> smsApprovedMap) {
        _smsApprovedMap = smsApprovedMap;
    }
}
