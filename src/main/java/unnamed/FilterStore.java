package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * The product search's filter: its state (2 when a filter is chosen) and the chosen filter values
 * per filter key. No screen of the app chooses one, so the search runs unfiltered.
 */
public class FilterStore {
    private static final HashMap<String, List<String>> SELECTED = new HashMap<>();

    public static int getFilterState() {
        // 0 with nothing chosen, 2 otherwise; no other state is produced.
        return SELECTED.isEmpty() ? 0 : 2;
    }

    public static HashMap<String, List<String>> getSelectedFilters() {
        // The live map, not a copy.
        return SELECTED;
    }
}
