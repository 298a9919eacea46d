/*
 * Gson model for one community metric; SerializedName maps the snake_case JSON keys, such as
 * updated_at and rate_of_change, onto these fields.
 */
package com.velvadex.android.api.communityMetric.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CommunityMetricsTO
{
    @SerializedName("updated_at")
    private Date updatedAt;

    @SerializedName("name")
    private String metricName;

    @SerializedName("units")
    private String units;

    /**
     * Boxed Double, so a missing or null aggregate in the JSON stays null and must be checked
     * before unboxing.
     */
    @SerializedName("aggregate")
    private Double aggregate;

    @SerializedName("rate_of_change")
    private Double rateOfChange;

    public Date getUpdatedAt()
    {
        return updatedAt;
    }

    public String getMetricName()
    {
        return metricName;
    }

    public Double getAggregate()
    {
        return aggregate;
    }

    public Double getRateOfChange()
    {
        return rateOfChange;
    }
}
