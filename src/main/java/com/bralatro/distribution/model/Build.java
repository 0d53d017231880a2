/*
 * Models one build of an application: a name, description, JAD and JAR files, a location string
 * and a sorted set of target devices. The name drives identity: equality ignores case, and
 * mangleName strips separators for use in publish paths.
 */
package com.bralatro.distribution.model;

import java.io.File;
import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

public class Build implements Comparable<Build>, Serializable {
    private static final long serialVersionUID = 5570208953449951086L;
    private String _name;
    private String _description;
    private Set<Device> _devices;
    private File _jadFile;
    private File _jarFile;
    private String _location;
    
    public Build() {
    }
    
    public String getName() {
        return _name;
    }
    
    public void setName(String name) {
        _name = name;
    }
    
    public String getDescription() {
        return _description;
    }
    
    public void setDescription(String description) {
        _description = description;
    }
    
    /**
     * True only when both files are set; GenericBundler keeps a build only in that case.
     */
    public boolean hasJadAndJarFiles() {
        return _jadFile != null && _jarFile != null;
    }
    
    public File getJadFile() {
        return _jadFile;
    }
    
    public void setJadFile(File jadFile) {
        _jadFile = jadFile;
    }
    
    public File getJarFile() {
        return _jarFile;
    }
    
    public void setJarFile(File jarFile) {
        _jarFile = jarFile;
    }
    
    public String getLocation() {
        return _location;
    }
    
    public void setLocation(String location) {
        _location = location;
    }
    
    public boolean hasDevices() {
        return _devices != null && !_devices.isEmpty(); 
    }
    
    public boolean hasOnlyOneDevice() {
        return _devices != null && _devices.size() == 1;
    }
    
    public Device getFirstDevice() {
        // Returns the first device in the set's iteration order, Device's natural order when
        // addDevice created the set, or null when there are none.
        return hasDevices() ? _devices.iterator().next(): null;
    }
    
    public Set<Device> getDevices() {
        return _devices;
    }
    
    public void setDevices(Set<Device> devices) {
        _devices = devices;
    }
    
    public void addDevice(Device device) {
        if (_devices == null) {
            _devices = new TreeSet<Device>();
        }
        _devices.add(device);
    }
    
    public String mangleName() {
        // Removes hyphens, pipes, spaces and underscores, so "v1_0 beta" becomes "v10beta"; _name
        // must be non-null.
        return _name.replaceAll("[-| |_]", "");
    }
    
    @Override
    public boolean equals(Object other) {
        // Compares names ignoring case, so "V1" equals "v1"; any object whose toString matches
        // counts, and _name must be non-null.
        return other != null && this.toString().equalsIgnoreCase(other.toString());
    }
    
    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }
    
    public int compareTo(Build other) {
        // Names equal ignoring case give 0, so a TreeSet keeps only one of "v1" and "V1";
        // otherwise case-sensitive name order applies.
        if (other == null || equals(other)) {
            return 0;
        }
        return this.toString().compareTo(other.toString());
    }
    
    @Override
    public String toString() {
        return _name;
    }
}
