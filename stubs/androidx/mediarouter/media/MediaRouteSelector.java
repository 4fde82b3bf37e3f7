/*
 * Stand-in for androidx.mediarouter's MediaRouteSelector (no registry serves it): the control
 * categories a route must support.
 */
package androidx.mediarouter.media;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MediaRouteSelector {
    private final List<String> controlCategories;

    MediaRouteSelector(List<String> controlCategories) {
        this.controlCategories = controlCategories;
    }

    public static final class Builder {
        private final List<String> categories = new ArrayList<>();

        /**
         * A null category is stored here, unlike the library's Builder, which throws
         * IllegalArgumentException.
         */
        public Builder addControlCategory(String category) {
            if (!categories.contains(category)) categories.add(category);
            return this;
        }

        public Builder addControlCategories(Collection<String> categories) {
            for (String category : categories) addControlCategory(category);
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector(new ArrayList<>(categories));
        }
    }
}
