package app.ui.listeners;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.NewThemeActivity;

import kotlin.jvm.functions.Function0;

/**
 * Finds one view of activity_theme for NewThemeActivity's LazyValue fields: 0 the apply button,
 * 1 the header, 2 the back icon, 3 the title.
 */
public final class ThemeViewLookup implements Function0<Object> {
    public final NewThemeActivity activity;
    public final int kind;

    public ThemeViewLookup(NewThemeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return activity.findViewById(R.id.applyTheme);
            case 1:
                return activity.findViewById(R.id.header_bg);
            case 2:
                return activity.findViewById(R.id.back);
            default:
                return activity.findViewById(R.id.title);
        }
    }
}
