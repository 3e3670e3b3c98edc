/*
 * Binds a TitleItem's title into a row whose root view is itself the TextView.
 */
package app.discover.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import home.model.TitleItem;

public class TextHolder extends MultiTypeViewHolder<TitleItem> {

    public TextHolder(@NonNull View itemView) {
        super(itemView);

    }

    @Override
    public void bindData(@NonNull TitleItem multiModel) {
        ((TextView) itemView).setText(multiModel.getTitle());
    }
}
