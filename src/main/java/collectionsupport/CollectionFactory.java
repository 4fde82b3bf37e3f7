package collectionsupport;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * List helpers of the Kotlin standard library: listOf and lastIndex.
 */
public final class CollectionFactory {
    private CollectionFactory() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static int lastIndex(List<?> list) {
        return CollectionsKt.getLastIndex(list);
    }
}
