/*
 * Fills a GroupObjectiveImpl through chained setters and hands it out once the start date, end
 * date and data field are set; the data type, period and criteria stay optional.
 */
package com.ua.zenvenix.group.objective;

import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataType;
import com.ua.zenvenix.internal.Period;
import com.ua.zenvenix.internal.Precondition;

import java.util.Date;

/**
 * Builds the objective of a new group.
 */
public class GroupObjectiveBuilder {

    /**
     * build returns this object itself, not a copy, so setters called after build change the
     * objective already returned.
     */
    private final GroupObjectiveImpl objective = new GroupObjectiveImpl();

    public GroupObjectiveBuilder() {
    }

    public GroupObjectiveBuilder setStartDate(Date startDate) {
        objective.startDate = startDate;
        return this;
    }

    public GroupObjectiveBuilder setEndDate(Date endDate) {
        objective.endDate = endDate;
        return this;
    }

    public GroupObjectiveBuilder setDataType(DataType dataType) {
        objective.dataType = dataType;
        return this;
    }

    public GroupObjectiveBuilder setDataField(DataField dataField) {
        objective.dataField = dataField;
        return this;
    }

    public GroupObjectiveBuilder setPeriod(Period period) {
        objective.period = period;
        return this;
    }

    public GroupObjectiveBuilder setCriteria(Criteria criteria) {
        // Only CriteriaImpl instances are accepted. Any other Criteria makes the cast throw
        // ClassCastException, while null passes.
        objective.criteria = (CriteriaImpl) criteria;
        return this;
    }

    /**
     * @throws IllegalArgumentException without start date, end date or data field.
     */
    public GroupObjective build() {
        // The checks run in this order, so the first missing value is the one reported.
        Precondition.isNotNull(objective.startDate, "startDate");
        Precondition.isNotNull(objective.endDate, "endDate");
        Precondition.isNotNull(objective.dataField, "dataField");
        return objective;
    }
}
