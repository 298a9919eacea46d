/*
 * Holds the id and timestamp columns that every stored entity shares, their accessors, and an
 * identity check by stored row rather than by field values.
 */
package com.velvadex.android.dal;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

/**
 * Base of the app's ORMLite entities: the generated row id in the `_id` column and the create and
 * update dates, stored as epoch milliseconds (BIGINT) in `createDate` and `updateDate`.
 * Serializable, so an entity handed between screens (e.g. a pending workout in saved state) keeps
 * its row id.
 */
public abstract class AbstractEntity implements Serializable {
    /**
     * Kept fixed, so instances saved in serialized form stay readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Public constants, so DAO queries and migration steps can name the shared columns without
     * repeating the strings.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CREATE_DATE = "createDate";
    public static final String COLUMN_UPDATE_DATE = "updateDate";

    /**
     * Null until the row is first stored.
     */
    @DatabaseField(generatedId = true, columnName = COLUMN_ID)
    protected Long id;

    @DatabaseField(columnName = COLUMN_CREATE_DATE, dataType = DataType.DATE_LONG)
    protected Date createDate;

    @DatabaseField(columnName = COLUMN_UPDATE_DATE, dataType = DataType.DATE_LONG)
    protected Date updateDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * True when the other entity is the same stored row: same class and same non-null id. Field
     * values are not compared.
     */
    public boolean equalsEntity(AbstractEntity other) {
        // Two unsaved entities never match, even the same object, because a null id fails the
        // check; a subclass instance never matches its parent class either, since the classes must
        // be identical.
        return other != null && other.getClass() == getClass() && id != null && id.equals(other.id);
    }
}
