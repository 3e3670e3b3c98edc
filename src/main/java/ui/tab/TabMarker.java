package ui.tab;

import kotlin.Metadata;

@Metadata(
        bv = {},
        d1 = {"\0\n\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002"},
        d2 = {"Lc5/a;", "", "app_demoProductCpu32Release"},
        k = 1,
        mv = {1, 5, 1}
)
public interface TabMarker {
}
