package listsupport;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The Kotlin standard library's last(): a list's last element (NoSuchElementException when empty).
 */
public final class ListAccessors {
    private ListAccessors() {
    }

    public static Object last(List<?> list) {
        return CollectionsKt.last(list);
    }
}
