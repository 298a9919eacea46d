/*
 * A list of training plan programs built on AbstractEntityList. It tells the base class which JSON
 * key holds the entries and how to turn an href into a TrainingPlanProgramListRef, and it provides
 * a CREATOR so the list can pass through a Parcel.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Represents a list of TrainingPlanProgram reference related to a TrainingPlan.
 * 
 */
public class TrainingPlanProgramList extends AbstractEntityList<TrainingPlanProgram, TrainingPlanProgramListRef> {
	/**
	 * Key under which the entries are stored, handed to the base class through getListKey.
	 */
	private static final String LIST_KEY = "programs";

	public TrainingPlanProgramList() {
	}

	@Override
	protected String getListKey() {
		return LIST_KEY;
	}

	@Override
	protected TrainingPlanProgramListRef createEntityListRef(String href) {
		return new TrainingPlanProgramListRef(href);
	}

	/** Parcel Implementation **/

	public static final Parcelable.Creator<TrainingPlanProgramList> CREATOR = new Parcelable.Creator<TrainingPlanProgramList>() {
		@Override
		public TrainingPlanProgramList createFromParcel(Parcel source) {
			return new TrainingPlanProgramList(source);
		}

		@Override
		public TrainingPlanProgramList[] newArray(int size) {
			return new TrainingPlanProgramList[size];
		}
	};

	/**
	 * Private so that only CREATOR builds the list from a Parcel. All reading is done by
	 * AbstractEntityList.
	 */
	private TrainingPlanProgramList(Parcel source) {
		super(source);
	}
}
