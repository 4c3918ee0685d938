// Stand-in for android.arch.paging's PagedListAdapter (the arch paging library is not served): a
// RecyclerView adapter over its current PagedList, whose reads fetch the list's next page. Nothing
// in the app hands it a list, so it has none and shows no items.
package android.arch.paging;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private PagedList<T> currentList;

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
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
