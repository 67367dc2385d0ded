package unnamed;

import com.zenvelix.common.dialog.SelectDateDialog;

/**
 * Analytics label of a date range picked in SelectDateDialog, sent under
 * ProductEventNames.timeRangeKey.
 */
public class DateRangeUtils {

    private DateRangeUtils() {
    }

    /**
     * The English name of a quick choice ("today", "last_7_days", "last_30_days", "this_month");
     * for a custom range, or any other type, "start-end" as picked, e.g. "2020.06.01-2020.06.19".
     */
    public static String getDateRangeLabel(int type, String startDate, String endDate) {
        // Quick choices get fixed English labels, whatever the locale.
        switch (type) {
            case SelectDateDialog.TYPE_TODAY:
                return "today";
            case SelectDateDialog.TYPE_LAST_7_DAYS:
                return "last_7_days";
            case SelectDateDialog.TYPE_LAST_30_DAYS:
                return "last_30_days";
            case SelectDateDialog.TYPE_THIS_MONTH:
                return "this_month";
            case SelectDateDialog.TYPE_CUSTOM:
            default:
                // A null date becomes "", so a range with neither date gives "-". Unknown types
                // share the custom label.
                return (startDate == null ? "" : startDate) + "-" + (endDate == null ? "" : endDate);
        }
    }
}
