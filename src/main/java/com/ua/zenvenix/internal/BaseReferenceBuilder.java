/*
 * Collects named string parameters for one reference and renders them into an href on demand.
 * Subclasses set values through the protected setters, and getHref builds the result afresh from
 * the current set on every call, so later changes show up in the next href.
 */
package com.ua.zenvenix.internal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Builds the href of a reference from a path and parameters. A parameter whose key stands in the
 * path as "{key}" fills that place; the others become the query, in the order they were first
 * set. A "%s" in the path is left for the reference to fill with its id.
 */
public class BaseReferenceBuilder {

    private static final String PARAM_SELF = "self";

    private final String path;
    /**
     * Never holds a null value, since setParam removes the key instead; encode therefore always
     * gets non-null input.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public BaseReferenceBuilder(String path) {
        this.path = path;
    }

    /**
     * Sets a parameter, replacing its earlier value; a null value removes it.
     */
    protected void setParam(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    protected void setParam(String key, int value) {
        setParam(key, String.valueOf(value));
    }

    protected String getParam(String key) {
        return params.get(key);
    }

    protected void removeParam(String key) {
        params.remove(key);
    }

    /**
     * @return the date as the API's UTC time, e.g. "1970-01-01T00:00:00Z", or null for no date.
     */
    protected static String format(Date date) {
        if (date == null) {
            return null;
        }
        // A new format per call, since SimpleDateFormat is not thread safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Limits the list to the resource with the given id.
     */
    protected void addSelfParam(String id) {
        setParam(PARAM_SELF, id);
    }

    /**
     * @return the path with its "{key}" places filled, followed by the query of the other
     * parameters, e.g. "/v7.2/challenge/?user=12&joined=true".
     */
    public String getHref() {
        String href = path;
        StringBuilder query = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> param = it.next();
            String placeholder = "{" + param.getKey() + "}";
            // For example, path "/v7.2/user/{id}/" with id=12 and limit=20 set gives
            // "/v7.2/user/12/?limit=20"; replace fills every "{id}" in the path.
            if (href.contains(placeholder)) {
                // Only the parameter value is encoded, never the path, so a "%s" in the path
                // survives for the reference to fill.
                href = href.replace(placeholder, encode(param.getValue()));
            } else {
                query.append(query.length() == 0 ? '?' : '&')
                        .append(encode(param.getKey()))
                        .append('=')
                        .append(encode(param.getValue()));
            }
        }
        return href + query;
    }

    private static String encode(String value) {
        try {
            // This is form encoding: a space becomes "+" and "/" becomes "%2F", so a value cannot
            // add path segments.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always there.
            throw new IllegalStateException(e);
        }
    }
}
