package com.bralatro.distribution.model;

import java.io.Serializable;

/**
 * A target device of a {@link Build}, named by its manufacturer and model.
 */
public class Device implements Comparable<Device>, Serializable {
    private static final long serialVersionUID = -2417723510894412275L;
    private String _manufacturer;
    private String _model;
    
    public Device() {
    }
    
    public String getManufacturer() {
        return _manufacturer;
    }
    
    public void setManufacturer(String manufacturer) {
        _manufacturer = manufacturer;
    }
    
    public String getModel() {
        return _model;
    }
    
    public void setModel(String model) {
        _model = model;
    }
    
    /**
     * Equality compares toString ignoring case. A device with only manufacturer "Nokia" therefore
     * equals one with only model "Nokia".
     */
    @Override
    public boolean equals(Object other) {
        return other != null && (other instanceof Device) && this.toString().equalsIgnoreCase(other.toString());
    }
    
    /**
     * The hash is lowercased so that devices equal up to case hash alike.
     */
    @Override
    public int hashCode() {
        return this.toString().toLowerCase().hashCode();
    }
    
    /**
     * Devices equal up to case compare as 0, so a sorted set merges them. Any other pair is
     * ordered case-sensitively. A null device also gives 0.
     */
    public int compareTo(Device other) {
        if (other == null || equals(other)) {
            return 0;
        }
        return this.toString().compareTo(other.toString());
    }
    
    /**
     * Returns the manufacturer and the model, separated by a space; a missing value is left out.
     */
    @Override
    public String toString() {
        // trim drops the separating space when a part is missing; a device with neither part gives
        // "".
        return ((_manufacturer == null ? "" : _manufacturer) + " " + (_model == null ? "" : _model)).trim();
    }
}
