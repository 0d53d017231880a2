/*
 * Models one application with its publisher, descriptive fields and a sorted set of builds, and
 * derives an id, a display string and publish URLs from name and publisher. setNameAndPublisher
 * splits a "Name (Publisher)" string and mangleNameAndPublisher strips separators. Equality and
 * hashing rest on the id while ordering rests on the display string, so the id must be set before
 * an application goes into a set.
 */
package com.bralatro.distribution.model;

import com.bralatro.distribution.util.StringUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class Application implements Comparable<Application>, Serializable {
    private static final long serialVersionUID = 6350631232958186191L;
    private String _id; // Name and publisher with hyphens, pipes, spaces and underscores removed.
    
    private String _name;
    private String _publisher;
    private String _type;
    private String _description;
    private String _genre;
    private Set<Build> _builds;
    private Set<Integer> _allowedRecommendationTypes;
    
    public Application() {
    }
    
    public String getId() {
        return _id;
    }
    
    public void setId(String id) {
        _id = id;
    }
    
    public String getName() {
        return _name;
    }
    
    public void setName(String name) {
        _name = name;
    }
    
    public String getType() {
        return _type;
    }
    
    public void setType(String type) {
        _type = type;
    }
    
    public String getDescription() {
        return _description;
    }
    
    public void setDescription(String description) {
        _description = description;
    }
    
    public String getGenre() {
        return _genre;
    }
    
    public void setGenre(String genre) {
        _genre = genre;
    }
    
    public boolean hasBuilds() {
        return _builds != null && !_builds.isEmpty();
    }
    
    public Set<Build> getBuilds() {
        return _builds;
    }
    
    public void setBuilds(Set<Build> builds) {
        _builds = builds;
    }
    
    public void addBuild(Build build) {
        // Created lazily as a TreeSet, so builds stay sorted by Build.compareTo and a build whose
        // name matches an existing one ignoring case is not added.
        if (_builds == null) {
            _builds = new TreeSet<Build>();
        }
        _builds.add(build);
    }
    
    public Set<Integer> getAllowedRecommendationTypes() {
        return _allowedRecommendationTypes;
    }
    
    public void setAllowedRecommendationTypes(Set<Integer> allowedRecommendationTypes) {
        _allowedRecommendationTypes = allowedRecommendationTypes;
    }
    
    public void addAllowedRecommendationType(Integer type) {
        if (_allowedRecommendationTypes == null) {
            _allowedRecommendationTypes = new HashSet<Integer>();
        }
        _allowedRecommendationTypes.add(type);
    }
    
    public String getPublisher() {
        return _publisher;
    }
    
    public void setPublisher(String publisher) {
        _publisher = publisher;
    }
    
    public String generateShortName(int maxLength) {
        return StringUtils.generateShortName(_name, maxLength);
    }
    
    public String mangleNameAndPublisher(boolean toLowerCase) {
        // The class [-| |_] removes every hyphen, pipe, space and underscore, and _name must be
        // non-null; name "My Game" with publisher "Ac-me" gives "MyGameAcme", or "mygameacme" when
        // lower-casing.
        String mangledName = _name.replaceAll("[-| |_]", "");
        
        if (_publisher == null) {
            return toLowerCase ? mangledName.toLowerCase() : mangledName;
        }
        
        String mangledPublisher = _publisher.replaceAll("[-| |_]", "");
        
        if (toLowerCase) {
            return mangledName.toLowerCase() + mangledPublisher.toLowerCase();
        }
        
        return mangledName + mangledPublisher;
    }
    
    public void setNameAndPublisher(String value) {
        // Null or empty input leaves name and publisher unchanged.
        if (value == null || value.length() == 0) {
            return;
        }
        
        // lastIndexOf splits at the final " (": for "My Game (Acme)" (length 14) pos is 7, so the
        // name is "My Game" and the publisher is substring(9, 13) = "Acme", dropping the last
        // character; "A (B) (C)" gives name "A (B)".
        int pos = value.lastIndexOf(" (");
        if (pos < 0) {
            setName(value);
            setPublisher(null);
        } else {
            setName(value.substring(0, pos));
            setPublisher(value.substring(pos + 2, value.length() - 1).trim());
        }
    }

    public String getNameAndPublisher() {
        if (_publisher == null) {
            return _name;
        }
        
        return _name + " (" + _publisher + ")";
    }
    
    public String buildPublishUrl(String baseUrl, Build build, boolean jad) {
        StringBuffer url = new StringBuffer();
        
        if (baseUrl != null) {
            url.append(baseUrl);
            if (!baseUrl.endsWith("/")) {
                url.append("/");
            }
        }
        
        url.append(this.mangleNameAndPublisher(false));
        url.append("/");
        url.append(build.mangleName());
        url.append("/");
        
        if (jad) {
            url.append(build.getJadFile().getName());
        } else {
            url.append(build.getJarFile().getName());
        }
        
        return url.toString();
    }
    
    @Override
    public boolean equals(Object other) {
        // Compares ids only, so applications with the same id are equal whatever their other
        // fields; _id must be non-null.
        return other != null && (other instanceof Application) && this._id.equals(((Application)other)._id);
    }
    
    @Override
    public int hashCode() {
        return _id.hashCode();
    }

    public int compareTo(Application other) {
        // Gives 0 for equal ids and otherwise orders by display string, so a TreeSet also treats
        // two applications with different ids but the same display string as duplicates.
        if (other == null || equals(other)) {
            return 0;
        }
        return this.toString().compareTo(other.toString());
    }

    @Override
    public String toString() {
        return getNameAndPublisher();
    }
}
