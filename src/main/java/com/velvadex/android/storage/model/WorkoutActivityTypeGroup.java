/*
 * Maps workout activity groups to lower-case string keys and back, and lets ORMLite store the enum
 * as a STRING column. Writing a field calls javaToSqlArg, which stores the key. Reading goes
 * through resultToJava, which fetches the column string and resolves it with fromName. Unknown or
 * null column values read back as null rather than throwing.
 */
package com.velvadex.android.storage.model;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;

public enum WorkoutActivityTypeGroup {
    NONE("none"),

    WALK("walk"),

    RUN("run"),

    BIKE("bike"),

    SWIM("swim"),

    WEIGHT("weight"),

    INDOOR_RUN("indoor_run"),

    AEROBICS("aerobics");

    /**
     * Lower-case key that is stored in the database column, so RUN.name() gives "RUN" while
     * RUN.getName() gives "run".
     */
    private String name;

    WorkoutActivityTypeGroup(String name) {
        this.name = name;
    }

    /**
     * Compares the key case-sensitively against each constant in turn: "run" gives RUN and
     * "indoor_run" gives INDOOR_RUN, while "Run", "jog" or null all give null.
     */
    public static WorkoutActivityTypeGroup fromName(String name) {
        WorkoutActivityTypeGroup group = null;

        if (name != null) {
            if (name.equals(WALK.name)) {
                group = WALK;
            }
            else if (name.equals(RUN.name)) {
                group = RUN;
            }
            else if (name.equals(BIKE.name)) {
                group = BIKE;
            }
            else if (name.equals(SWIM.name)) {
                group = SWIM;
            }
            else if (name.equals(WEIGHT.name)) {
                group = WEIGHT;
            }
            else if (name.equals(INDOOR_RUN.name)) {
                group = INDOOR_RUN;
            }
            else if (name.equals(AEROBICS.name)) {
                group = AEROBICS;
            }
            else if (name.equals(NONE.name)) {
                group = NONE;
            }
        }

        return group;
    }

    public String getName() {
        return name;
    }

    public static class DataType extends BaseDataType {

        /**
         * Shared instance handed out by getSingleton; the private constructor binds it to
         * SqlType.STRING for this enum class.
         */
        private static final DataType singleTon = new DataType();
        public static int DEFAULT_WIDTH = 100;

        private DataType() {
            super(SqlType.STRING, new Class[]{WorkoutActivityTypeGroup.class});
        }

        protected DataType(SqlType sqlType, Class<?>[] classes) {
            super(sqlType, classes);
        }

        public static DataType getSingleton() {
            return singleTon;
        }

        @Override
        public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
            // get the string value from the results
            return results.getString(columnPos);
        }

        @Override
        public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
            // converts the string value from sqlite to a java object
            String value = (String) sqlArg;

            // the sqlArg value can be null
            return WorkoutActivityTypeGroup.fromName(value);
        }

        /**
         * Default values declared on a field come back as raw strings and are not converted to the
         * enum.
         */
        @Override
        public Object parseDefaultString(FieldType fieldType, String defaultStr) {
            return defaultStr;
        }

        @Override
        public Object javaToSqlArg(FieldType fieldType, Object obj) {
            // Stores the key, so WEIGHT becomes "weight"; a null argument fails at the getName
            // call.
            WorkoutActivityTypeGroup enumVal = (WorkoutActivityTypeGroup)obj;
            return enumVal.getName();
        }

        @Override
        public int getDefaultWidth() {
            return DEFAULT_WIDTH;
        }

        @Override
        public Object resultStringToJava(FieldType fieldType, String stringValue, int columnPos) throws SQLException {
            // String results take the same path as column reads, so unknown keys also yield null
            // here.
            return sqlArgToJava(fieldType, stringValue, columnPos);
        }

        @Override
        public Object resultToJava(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
            // Reads the raw column string first and then converts it, so both read paths share one
            // lookup.
            Object value = resultToSqlArg(fieldType, results, columnPos);
            return sqlArgToJava(fieldType, value, columnPos);
        }
    }
}
