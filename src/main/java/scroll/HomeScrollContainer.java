package scroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The scrolling list of a home feed. Nested scrolling grids (HeaderGrid) find it among their
 * ancestors and keep its parent from taking their gestures.
 */
public class HomeScrollContainer extends RecyclerView {

    public HomeScrollContainer(@NonNull Context context) {
        super(context);
    }

    public HomeScrollContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScrollContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
