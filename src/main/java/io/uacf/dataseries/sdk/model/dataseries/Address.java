/*
 * Identifies a data series by its data type plus a set of tag id/value pairs, and derives a string
 * id from them. Tags go into a sorted map, so the same tags given in any order yield the same id.
 */
package io.uacf.dataseries.sdk.model.dataseries;

import com.google.gson.annotations.Expose;

import io.uacf.dataseries.sdk.datapoint.base.generated.DataType;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Address {

    public static final String PREFIX = "data_series_";
    public static final String DELIMITER_KEY = "_";
    public static final String DELIMITER_VALUE = "$";

    @Expose private Map<String, String> tags = new TreeMap<>(); // Always sorted by tags
    @Expose private DataType dataType;
    @Expose private String dataTypeId;

    /**
     * Tags sharing an id overwrite each other, so the last in the list wins; dataType must be
     * non-null because its id is read here.
     */
    public Address(List<Tag> queriedTags, DataType dataType) {
        for (Tag tag : queriedTags) {
            tags.put(tag.getId(), tag.getValue());
        }
        this.dataType = dataType;
        this.dataTypeId = dataType.getId();
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public DataType getDataType() {
        return dataType;
    }

    public String getDataTypeId() {
        return dataTypeId;
    }

    public String getId() {
        return PREFIX + hashString();
    }

    /**
     * Example: dataTypeId "steps" with tags b=2 and a=1 gives "steps_a$1_b$2", so getId returns
     * "data_series_steps_a$1_b$2".
     */
    private String hashString() {
        final StringBuilder sb = new StringBuilder(dataTypeId);
        for (String key : tags.keySet()) {
            final String value = tags.get(key);
            sb.append(DELIMITER_KEY).append(key).append(DELIMITER_VALUE).append(value);
        }

        return sb.toString();
    }
}
