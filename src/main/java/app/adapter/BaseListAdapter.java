/*
 * A base RecyclerView adapter that keeps a final, non-null item list and reports its size as the
 * item count, while subclasses create and bind the views.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	public final List<T> items;

	public BaseListAdapter(List<T> items) {
		this.items = Objects.requireNonNull(items, "items=null");
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}
}
