/*
 * Declares seven string constants whose values are the event names recorded. Some constant names
 * differ from their values, as PRODUCT_TRANSFER and STOCK_TRANSFER_HISTORY show, so search by
 * value when matching recorded events.
 */
package unnamed;

/**
 * Analytics event names.
 */
public class TrackEvents {
    public static final String SETUP_DASHBOARD = "Pos_Setup_Dashboard";
    public static final String DASHBOARD_TAB_CLICK = "Pos_Dashboard_Tab_Click";
    public static final String DASHBOARD_MONTH_EXPAND = "Pos_Dashboard_Month_Expand";
    public static final String SETUP_PRINT = "Pos_Setup_Print";
    public static final String PRODUCT_TRANSFER = "Pos_Setup_Product_Transfer";
    public static final String STOCK_TRANSFER_HISTORY = "Pos_Setup_Stock_Purchase_History";
    public static final String EVENT_POS_HOME_BLUETOOTH_STATE = "Pos_Home_Bluetooth_State";
}
