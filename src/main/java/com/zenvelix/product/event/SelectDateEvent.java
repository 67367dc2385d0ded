package com.zenvelix.product.event;

/**
 * A date range chosen to filter a list, from its first to its last day.
 */
public class SelectDateEvent {

    /**
     * Both dates are kept as given. Nothing parses them or checks that the start comes before the
     * end.
     */
    public String startDate;
    public String endDate;

    public SelectDateEvent(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
