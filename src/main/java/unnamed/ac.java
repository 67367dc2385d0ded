/*
 * Keeps items in insertion order. For a given Path, it passes each item to fc.a, starting from the
 * most recently added one.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ac {
    private List<at> a = new ArrayList<>();

    void a(at item) {
        a.add(item);
    }

    public void a(Path path) {
        for (int i = a.size() - 1; i >= 0; i--) {
            at item = a.get(i);
            fc.a(path, item);
        }
    }
}
