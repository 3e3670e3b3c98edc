package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.player.v2.business.config.model.CityModel;

import java.util.List;

/**
 * Draws a letter header above the first city of each index letter in the city list.
 */
public class CityIndexDecoration extends RecyclerView.ItemDecoration {

    private List<CityModel> data;
    private final int headerHeight;
    private final int textPadding;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CityIndexDecoration(Context context, List<CityModel> data) {
        this.data = data;
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (28 * density);
        textPadding = (int) (16 * density);
        backgroundPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
    }

    public void setData(List<CityModel> data) {
        this.data = data;
    }

    private boolean isGroupStart(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        return !letterOf(position).equals(letterOf(position - 1));
    }

    private String letterOf(int position) {
        String letter = data.get(position).getIndexLetter();
        return letter == null || letter.isEmpty() ? "" : letter.substring(0, 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, isGroupStart(position) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isGroupStart(position)) {
                continue;
            }
            int bottom = child.getTop();
            int top = bottom - headerHeight;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, backgroundPaint);
            float baseline = top + (headerHeight - metrics.bottom - metrics.top) / 2;
            c.drawText(letterOf(position), parent.getPaddingLeft() + textPadding, baseline, textPaint);
        }
    }
}
