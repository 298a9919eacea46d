/*
 * Forwards each Cache operation to a wrapped delegate, and treats a null delegate as an empty
 * cache: reads give null, false, the default or a new empty map, and writes do nothing. Subclasses
 * can override single methods, and get goes through the overridable contains and remove, so a
 * subclass's checks run before the delegate is read.
 */
package com.fennora.core.caching;

import com.fennora.core.mapping.Mapper2;

import java.util.HashMap;
import java.util.Map;

public abstract class DelegatingCache<T> implements Cache<T> {
    
    private final Cache<T> delegate;
    
    protected DelegatingCache(Cache<T> delegate) {
        this.delegate = delegate;
    }
    
    /**
     * Returns this wrapper rather than anything from the delegate, so chained calls keep going
     * through the subclass.
     */
    public Cache<T> withMapper(Mapper2 mapperWrapper) {
        if (delegate != null) {
            delegate.withMapper(mapperWrapper);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public T get(String key) {
        T item = null;
        
        if (null != delegate) {
            // A miss also calls remove, which clears whatever the delegate still holds under the
            // key.
            if (contains(key)) {
                item = delegate.get(key);
            } else {
                remove(key);
            }
        }
        return item;
        
    }

    public void remove(String key) {
        if (null != delegate) {
            delegate.remove(key);
        }
    }
    
    public boolean contains(String key) {
        return null != delegate && delegate.contains(key);
    }

    public long getMetadata(String key, long defaultValue) {
        return (null != delegate) ? delegate.getMetadata(key, defaultValue) : defaultValue;
    }

    public void putMetadata(String key, long expiration) {
        if (null != delegate) {
            delegate.putMetadata(key, expiration);
        }
    }

    public void clear() {
        if (null != delegate) {
            delegate.clear();
        }
    }

    public Map<String, T> allItems() {
        return (null != delegate) ? delegate.allItems() : new HashMap<String, T>();
    }

    public void flush() {
        if (null != delegate) {
            delegate.flush();
        }
    }

    public void put(String key, T item) {
        if (null != delegate) {
            delegate.put(key, item);
        }
    }

}
