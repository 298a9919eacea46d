/*
 * Turns a deep link with location code 37 into the create-goal screen, prefilled from the link's
 * query parameters. handleRoute delegates to loadPersonalGoalsCreate. That method builds a
 * GoalModel from whichever of the tags, data type field and threshold parameters are present and
 * opens CreateGoalFragment with it.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.goals.CreateGoalFragment;
import com.velvadex.android.activity.goals.GoalModel;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.activity.goals.model.GoalType;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.datapoint.BaseDataTypes;

import javax.inject.Inject;

public class PersonalGoalsCreateRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public PersonalGoalsCreateRouter() {}

    @Override
    public void handleRoute(DeepLink deepLink) {
        loadPersonalGoalsCreate(deepLink);
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 37;
    }

    @Override
    public boolean isEnabledInsideApp() {
        return activeInsideApp;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return activeOutsideApp;
    }

    private void loadPersonalGoalsCreate(DeepLink deepLink) {
        String tags = deepLink.getQueryParam(DeepLinkParam.TAGS);
        String dataTypeField = deepLink.getQueryParam(DeepLinkParam.DATA_TYPE_FIELD);
        String thresholdVal = deepLink.getQueryParam(DeepLinkParam.THRESHOLD_VALUE);

        GoalModel goalModel = new GoalModel();

        if(tags != null) {
            // Only the first comma-separated tag is used: tags "a,b" picks "a". An absent
            // parameter leaves goalActivityType as new GoalModel set it.
            goalModel.goalActivityType = GoalActivityType.getByTag(tags.split(",")[0]);
        }

        if(dataTypeField != null) {
            // split takes a regular expression, so the dot is escaped. For "x.y" the fields are
            // ["x", "y"] and the part after the first dot is looked up. A value without a dot
            // yields one field and leaves goalType unchanged.
            String[] fields = dataTypeField.split("\\.");
            if (fields.length > 1) {
                goalModel.goalType = GoalType.getByDataField(BaseDataTypes.findDataField(fields[1]));
            }
        }

        if(thresholdVal != null) {
            // A non-numeric threshold makes Double.parseDouble throw NumberFormatException, which
            // this method does not catch.
            goalModel.goalTarget = Double.parseDouble(thresholdVal);
        }

        goalModel.startDate = goalModel.getDefaultStartDate();

        singleIntent(CreateGoalFragment.class, CreateGoalFragment.createArgs(goalModel));
    }

}
