/*
 * Lets one DiffUtil callback serve a list of mixed item types. When old and new items share a
 * class, each check is handed to that class's ItemCallback from the adapter's classDiffMap field.
 * When the classes differ or no callback is registered, fixed fallbacks decide.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.BaseBinderAdapter;

/**
 * recyclerView带不同类型item的diffCallback
 */
public final class MultiTypeDiffCallback extends DiffUtil.ItemCallback<Object> {

    public final BaseBinderAdapter adapter;

    public MultiTypeDiffCallback(BaseBinderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        Class<?> oldClass = oldItem.getClass();
        Class<?> newClass = newItem.getClass();
        // DiffUtil asks about contents only after areItemsTheSame returned true, which for
        // different classes means equals matched; such pairs count as unchanged.
        if (!oldClass.equals(newClass)) return true;
        // The map is read from the adapter on every call and keyed by the exact runtime class; a
        // class with no registered callback also counts as unchanged.
        @SuppressWarnings("rawtypes")
        DiffUtil.ItemCallback itemCallback = ((java.util.Map<Class<?>, DiffUtil.ItemCallback>) me.jzn.core.utils.ClzUtil.getField(adapter, "classDiffMap")).get(oldClass);
        //noinspection unchecked
        return itemCallback == null || itemCallback.areContentsTheSame(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        Class<?> oldClass = oldItem.getClass();
        Class<?> newClass = newItem.getClass();
        if (!oldClass.equals(newClass)) {
            // Items of different classes are the same item only when equals says so.
            return oldItem.equals(newItem);
        }
        // For a class with no registered callback, identity falls back to equals.
        @SuppressWarnings("rawtypes")
        DiffUtil.ItemCallback itemCallback = ((java.util.Map<Class<?>, DiffUtil.ItemCallback>) me.jzn.core.utils.ClzUtil.getField(adapter, "classDiffMap")).get(oldClass);
        //noinspection unchecked
        return itemCallback == null ? oldItem.equals(newItem) : itemCallback.areItemsTheSame(oldItem, newItem);
    }

    @Nullable
    @Override
    public Object getChangePayload(@NonNull Object oldItem, @NonNull Object newItem) {
        Class<?> oldClass = oldItem.getClass();
        Class<?> newClass = newItem.getClass();
        // Null means no partial payload, so RecyclerView rebinds the whole item; this is returned
        // for mismatched classes and for classes with no callback.
        if (!oldClass.equals(newClass)) return null;
        @SuppressWarnings("rawtypes")
        DiffUtil.ItemCallback itemCallback = ((java.util.Map<Class<?>, DiffUtil.ItemCallback>) me.jzn.core.utils.ClzUtil.getField(adapter, "classDiffMap")).get(oldClass);
        //noinspection unchecked
        return itemCallback != null ? itemCallback.getChangePayload(oldItem, newItem) : null;
    }
}
