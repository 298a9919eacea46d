/*
 * Static converters between the sync service's text tables and data points. Each row's strings
 * become DataValues, and DataPoint.create gives each row the subclass of the address's data type.
 */
package io.uacf.dataseries.sdk.datapoint.base;

import io.uacf.dataseries.internal.SyncReadDataTable;
import io.uacf.dataseries.internal.model.SyncRead;
import io.uacf.dataseries.internal.model.SyncReadDataTableRow;
import io.uacf.dataseries.internal.model.SyncReadWrite;
import io.uacf.dataseries.sdk.datapoint.base.generated.DataType;

import java.util.ArrayList;
import java.util.List;

public final class DataPointConversionUtil {

    private DataPointConversionUtil() {
    }

    /**
     * The points of a write read back from the sync service: one per row of its data table, of
     * the address's data type. A write without a table gives no points.
     */
    public static List<DataPoint> convertToDataPointFromSync(SyncRead syncRead) {
        final List<DataPoint> points = new ArrayList<DataPoint>();
        // A missing link anywhere from syncRead to the write, its table or its rows ends in an
        // empty list, never null.
        final SyncReadWrite write = syncRead != null ? syncRead.getWrite() : null;
        final SyncReadDataTable table = write != null ? write.getDataTable() : null;
        if (table == null || table.getRows() == null) {
            return points;
        }
        // With no address or no type, the rows become plain DataPoints with a null type, and field
        // getters find nothing in them.
        final DataType dataType = write.getAddress() != null ? write.getAddress().getDataType() : null;
        for (SyncReadDataTableRow row : table.getRows()) {
            final List<DataValue> values = new ArrayList<DataValue>();
            // Values stay as text and the getters parse them when asked, so "0.5" reads as 0.5f
            // through asDouble.
            if (row.values != null) {
                for (String value : row.values) {
                    values.add(new DataValue(value));
                }
            }
            // DataPoint copies these row times into its own SerializableTime fields.
            points.add(DataPoint.create(row.start, row.end, dataType, values));
        }
        return points;
    }

    /**
     * The text form a value travels in inside a data table; null stays null.
     */
    public static String parseStringValueFromDataValue(DataValue dataValue) {
        // Numbers come out through toString; for example, a Long 3 gives "3" and a Double 0.5
        // gives "0.5".
        return dataValue != null ? dataValue.asString() : null;
    }
}
