/*
 * Holds the applications a bundler found as a set, with helpers to count them, fetch the first and
 * look one up by id.
 */
package com.bralatro.distribution.model;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

/**
 * Bundle model objects through easy iteration of the {@link Application}s it contains.
 */
public class Bundle implements Serializable {
    private static final long serialVersionUID = -3935936098140306138L;
    private Set<Application> _applications;
    
    public Bundle() {
    }
    
    public Set<Application> getApplications() {
        return _applications;
    }
    
    public boolean hasApplications() {
        return _applications != null && !_applications.isEmpty();
    }
    
    public int getNumberOfApplications() {
        return _applications == null ? 0 : _applications.size();
    }
    
    public Application getFirstApplication() {
        return hasApplications() ? _applications.iterator().next(): null;
    }
    
    public void setApplications(Set<Application> applications) {
        _applications = applications;
    }
    
    public void addApplication(Application app) {
        if (_applications == null) {
            // Created lazily as a TreeSet, so applications are kept in display-string order and
            // one that compares equal to an existing entry is not added.
            _applications = new TreeSet<Application>();
        }
        _applications.add(app);
    }
    
    public Application findApplication(String id) {
        if (_applications == null) {
            return null;
        }
        
        // Linear scan matching ids ignoring case, unlike Application.equals which is
        // case-sensitive; returns null when nothing matches.
        for (Application app : _applications) {
            if (app.getId().equalsIgnoreCase(id)) {
                return app;
            }
        }
        
        return null;
    }
}
