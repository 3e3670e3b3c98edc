/*
 * Base for list fragments whose adapter is supplied by subclasses through getAdapter. removeItem
 * and updateItem find a row by the identity of its source object and notify the adapter, so only
 * that row is animated or rebound. Here dispatchEvent does nothing and getParam just returns the
 * default it is given.
 */
package app.ui.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.v2.ui.modules.task.core.fragment.handleparam.HandleParamFragment;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;

import app.model.MultiValue;
import app.model.SourceSlot;
import util.ListUtils;

public abstract class BaseAdapterFragment extends HandleParamFragment {

    public interface EventCallback {
        void onResult(@NonNull Object... result);
    }

    /**
     * 查询元素并移除
     */
    public void removeItem(@NonNull MultiValue item) {
        var adapter = getAdapter();
        if (adapter == null || !ListUtils.isNotEmpty(adapter.getItems())) {
            return;
        }
        var list = adapter.getItems();
        var index = -1;
        SourceSlot slot = null;
        // Matching uses ==, so an equal but distinct object is not found, and only the first
        // matching slot is handled.
        for (var i = 0; i < list.size(); i++) {
            var itemSlot = list.get(i);
            if (itemSlot.getSource() == item) {
                index = i;
                slot = itemSlot;
                break;
            }
        }

        if (index != -1 && slot != null) {
            // The slot leaves the adapter's own list before notifyItemRemoved, so the item count
            // already reflects the removal.
            list.remove(slot);
            adapter.notifyItemRemoved(index);
        }
    }

    /**
     * 更新列表元素
     */
    public void updateItem(@NonNull MultiValue item, @Nullable Object payload) {
        var adapter = getAdapter();
        if (adapter == null || !ListUtils.isNotEmpty(adapter.getItems())) {
            return;
        }
        var index = -1;
        var list = adapter.getItems();
        for (var i = 0; i < list.size(); i++) {
            var itemSlot = list.get(i);
            if (itemSlot.getSource() == item) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            // A null payload makes RecyclerView rebind the whole row; a non-null one goes to the
            // partial bind.
            adapter.notifyItemChanged(index, payload);
        }
    }


    public abstract @Nullable MultiTypeAdapter getAdapter();

    /**
     * 透传事件
     */
    public void dispatchEvent(@NonNull String eventKey, @Nullable EventCallback eventCallback, @NonNull Object... eventValue) {

    }


    public @Nullable <T> T getParam(@NonNull String key, T defaultValue) {
        return defaultValue;
    }
}
