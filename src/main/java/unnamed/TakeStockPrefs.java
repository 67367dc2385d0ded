/*
 * Keeps take-stock form state in the "sp_take_stock" SpUtils store through static accessors: a
 * type, a new name, and a map from names to category lists stored as a JSON string.
 * getNewCategoryNames flattens that map into one list of names, and clear resets all three values.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.MapUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakeStockPrefs {


    public static void setType(int type){
        SpUtils.getInstance("sp_take_stock").put("type", type);
    }

    public static int getType(){
        // Returns 1 when nothing has been stored; clear stores 0, so after clear this returns 0
        // rather than 1.
        return SpUtils.getInstance("sp_take_stock").getInt("type", 1);
    }

    /**
     * 设置新名称
     */
    public static void setNewName(String newName){
        SpUtils.getInstance("sp_take_stock").put("new_name", newName);
    }

    /**
     * 获取新名称
     */
    public static String getNewName(){
        return SpUtils.getInstance("sp_take_stock").getString("new_name", "");
    }

    /**
     * 设置新名称的相关分类
     */
    public static void setNewCategoryList(HashMap<String, List<String>> categoryList){
        // A null or empty map is stored as an empty string, which makes getNewCategoryList return
        // null.
        if(MapUtils.isEmpty(categoryList)){
            SpUtils.getInstance("sp_take_stock").put("new_category_list", "");
        } else {
            SpUtils.getInstance("sp_take_stock").put("new_category_list", JsonUtils.toJson(categoryList));
        }
    }

    /**
     * 获取表单名称新增的分类
     */
    public static HashMap<String, List<String>> getNewCategoryList(){
        String json = SpUtils.getInstance("sp_take_stock").getString("new_category_list", "");
        if(!TextUtils.isEmpty(json)){
            // The TypeToken keeps the generic map type so Gson can rebuild the List<String>
            // values.
            Type type = new TypeToken<HashMap<String, List<String>>>(){}.getType();
            return JsonUtils.fromJson(json, type);
        }
        return null;
    }

    /**
     * A key with an empty list contributes the key itself, otherwise its list values: {"A": [],
     * "B": ["b1", "b2"]} gives A, b1, b2, in the HashMap's iteration order.
     */
    public static List<String> getNewCategoryNames(){
        List<String> names = new ArrayList<>();
        if(getNewCategoryList() != null) {
            for (Map.Entry<String, List<String>> entry : getNewCategoryList().entrySet()) {
                if (CollectionUtils.isEmpty(entry.getValue())) {
                    names.add(entry.getKey());
                } else {
                    names.addAll(entry.getValue());
                }
            }
        }
        return names;
    }

    /**
     * 清除所有内容
     */
    public static void clear(){
        setType(0);
        setNewName("");
        setNewCategoryList(null);
    }

}
