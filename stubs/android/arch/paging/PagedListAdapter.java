// Stand-in for android.arch.paging's PagedListAdapter (the arch paging library is not served): a
// RecyclerView adapter over the PagedList it was last given, whose reads fetch the list's next page
// and whose appended items show as inserted.
package android.arch.paging;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> diffCallback;
    private PagedList<T> currentList;
    private final PagedList.Callback insertCallback = (position, count) -> notifyItemRangeInserted(position, count);

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    public void submitList(final PagedList<T> pagedList) {
        final PagedList<T> previous = currentList;
        if (pagedList == previous) {
            return;
        }
        if (previous != null) {
            previous.removeCallback(insertCallback);
        }
        currentList = pagedList;
        if (pagedList != null) {
            pagedList.addCallback(insertCallback);
        }
        if (previous == null || pagedList == null) {
            notifyDataSetChanged();
        } else {
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return previous.size();
                }

                @Override
                public int getNewListSize() {
                    return pagedList.size();
                }

                @Override
                public boolean areItemsTheSame(int oldPosition, int newPosition) {
                    return diffCallback.areItemsTheSame(previous.get(oldPosition), pagedList.get(newPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldPosition, int newPosition) {
                    return diffCallback.areContentsTheSame(previous.get(oldPosition), pagedList.get(newPosition));
                }
            }).dispatchUpdatesTo(this);
        }
        onCurrentListChanged(pagedList);
    }

    public PagedList<T> getCurrentList() {
        return currentList;
    }

    protected T getItem(int position) {
        if (currentList == null) {
            throw new IndexOutOfBoundsException("Item count is zero, getItem() call is invalid");
        }
        currentList.loadAround(position);
        return currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return currentList == null ? 0 : currentList.size();
    }

    public void onCurrentListChanged(PagedList<T> currentList) {
    }
}
