package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyList {
    /** The shared empty immutable list. */
    public static final List<Object> INSTANCE = Collections.emptyList();

    private EmptyList() {
    }
}
