/*
 * Maps one row of the voiceSettings table to a bean that ORMLite reads and writes through the DAO
 * in this package. Each persisted field pairs a column-name constant with a getter and setter. Two
 * fields are foreign references to FeedbackSettings and CoachingSettings rows. The rest are boxed
 * numbers and flags that stay null when their column holds NULL.
 */
package com.velvadex.android.dal.settings.voice;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.dal.AbstractEntity;

import java.io.Serializable;

@DatabaseTable(tableName = "voiceSettings")
public class VoiceSettings extends AbstractEntity implements Serializable {

    /**
     * Kept fixed because the class is Serializable; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These strings must match the column names that VoiceSettingsDao.onUpgrade creates and
     * alters; renaming one without a migration leaves the field unmapped in existing databases.
     */
    protected static final String COLUMN_FEEDBACK_ENABLED = "feedbackEnabled";
    protected static final String COLUMN_FEEDBACK_SETTINGS_ID = "feedbackSettingsId";
    protected static final String COLUMN_VOLUME_LEVEL = "volume";
    protected static final String COLUMN_COACHING_ENABLED = "coachingEnabled";
    protected static final String COLUMN_COACHING_SETTINGS_ID = "coachingSettingsId";
    /**
     * The field readSpeedLevel is stored under the column speedLevel, not under a column named
     * after the field.
     */
    protected static final String COLUMN_READ_SPEED_LEVEL = "speedLevel";
    protected static final String COLUMN_TONE_LEVEL = "toneLevel";
    protected static final String COLUMN_QUALITY_LEVEL = "qualityLevel";
    protected static final String COLUMN_VOICE_TYPE = "voiceType";

    /**
     * Boxed so that NULL reads back as null; the version-20 upgrade adds this and the three level
     * columns as NULL, and a later step in the same upgrade fills them.
     */
    @DatabaseField(columnName = COLUMN_VOICE_TYPE)
    private Integer voiceType;

    public Integer getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(final Integer voiceType) {
        this.voiceType = voiceType;
    }

    @DatabaseField(columnName = COLUMN_QUALITY_LEVEL)
    private Integer qualityLevel;

    public Integer getQualityLevel() {
        return qualityLevel;
    }

    public void setQualityLevel(final Integer qualityLevel) {
        this.qualityLevel = qualityLevel;
    }

    @DatabaseField(columnName = COLUMN_TONE_LEVEL)
    private Integer toneLevel;

    public Integer getToneLevel() {
        return toneLevel;
    }

    public void setToneLevel(final Integer toneLevel) {
        this.toneLevel = toneLevel;
    }

    @DatabaseField(columnName = COLUMN_READ_SPEED_LEVEL)
    private Integer readSpeedLevel;

    public Integer getReadSpeedLevel() {
        return readSpeedLevel;
    }

    public void setReadSpeedLevel(final Integer readSpeedLevel) {
        this.readSpeedLevel = readSpeedLevel;
    }

    @DatabaseField(columnName = COLUMN_FEEDBACK_ENABLED)
    private Boolean feedbackEnabled;

    public Boolean getFeedbackEnabled() {
        return feedbackEnabled;
    }

    public void setFeedbackEnabled(final Boolean feedbackEnabled) {
        this.feedbackEnabled = feedbackEnabled;
    }

    /**
     * As a foreign field, only the referenced row's id goes into feedbackSettingsId, so the
     * FeedbackSettings object must already be saved and hold an id when this row is written.
     */
    @DatabaseField(columnName = COLUMN_FEEDBACK_SETTINGS_ID, foreign = true)
    private FeedbackSettings feedbackSettings;

    public FeedbackSettings getFeedbackSettings() {
        return feedbackSettings;
    }

    public void setFeedbackSettings(final FeedbackSettings feedbackSettings) {
        this.feedbackSettings = feedbackSettings;
    }

    @DatabaseField(columnName = COLUMN_COACHING_ENABLED)
    private Boolean coachingEnabled;

    public Boolean getCoachingEnabled() {
        return coachingEnabled;
    }

    public void setCoachingEnabled(final Boolean coachingEnabled) {
        this.coachingEnabled = coachingEnabled;
    }

    @DatabaseField(columnName = COLUMN_COACHING_SETTINGS_ID, foreign = true)
    private CoachingSettings coachingSettings;

    public CoachingSettings getCoachingSettings() {
        return coachingSettings;
    }

    public void setCoachingSettings(final CoachingSettings coachingSettings) {
        this.coachingSettings = coachingSettings;
    }

    @DatabaseField(columnName = COLUMN_VOLUME_LEVEL)
    private Integer volumeLevel;

    public Integer getVolumeLevel() {
        return volumeLevel;
    }

    public void setVolumeLevel(final Integer volumeLevel) {
        this.volumeLevel = volumeLevel;
    }

}
