package unnamed;

import java.util.Collection;

/**
 * Collection check kept under its short name: b(list) tells whether the collection has items.
 */
public class gg {

    public static boolean b(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
