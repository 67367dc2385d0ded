package unnamed;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The unfinished stock take that the app resumes, in the "sp_take_stock_state" store: its model
 * (1 all products, 2 by category), its name (kept as the stock id; non-empty while a take is
 * unfinished) and the categories it counts (top category code to its sub-category codes).
 */
public class TakeStockState {
    private static final String SP_NAME = "sp_take_stock_state";

    private static SpUtils sp() {
        return SpUtils.getInstance(SP_NAME);
    }

    public static void setModel(int model) {
        sp().put("model", model);
    }

    public static int getModel() {
        return sp().getInt("model", 1);
    }

    public static void setStockId(String stockId) {
        sp().put("stock_id", stockId == null ? "" : stockId);
    }

    public static String getStockId() {
        return sp().getString("stock_id", "");
    }

    public static void setCategoryIds(HashMap<String, List<String>> categoryIds) {
        sp().put("category_ids", categoryIds == null ? "" : JsonUtils.toJson(categoryIds));
    }

    public static HashMap<String, List<String>> getCategoryIds() {
        String json = sp().getString("category_ids", "");
        return TextUtils.isEmpty(json) ? new HashMap<>()
                : JsonUtils.fromJson(json, new TypeToken<HashMap<String, List<String>>>() {}.getType());
    }

    /** The counted category codes: a top category without sub-categories stands for itself. */
    public static List<String> getCategoryCodes() {
        List<String> codes = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : getCategoryIds().entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                codes.add(entry.getKey());
            } else {
                codes.addAll(entry.getValue());
            }
        }
        return codes;
    }

    public static void clear() {
        sp().put("model", 1);
        sp().put("stock_id", "");
        sp().put("category_ids", "");
    }
}
