// Stand-in for cc.solart.wave.PinnedHeaderDecoration: keeps the header row of the section at the top of a vertical list drawn over it, pushed up by the next header as it arrives.
package cc.solart.wave;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface PinnedHeaderCreator {
        boolean create(RecyclerView parent, int adapterPosition);
    }

    private final SparseArray<PinnedHeaderCreator> mCreators = new SparseArray<>();
    private final SparseArray<RecyclerView.ViewHolder> mHolders = new SparseArray<>();
    private RecyclerView.Adapter mAdapter;

    public void registerTypePinnedHeader(int itemType, PinnedHeaderCreator creator) {
        mCreators.put(itemType, creator);
    }

    private boolean isPinned(RecyclerView parent, int position) {
        PinnedHeaderCreator creator = mCreators.get(mAdapter.getItemViewType(position));
        return creator != null && creator.create(parent, position);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        if (adapter != mAdapter) {
            mAdapter = adapter;
            mHolders.clear();
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int position = first;
        while (position >= 0 && position < adapter.getItemCount() && !isPinned(parent, position)) {
            position--;
        }
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        View header = getHeader(parent, position);
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition > position && isPinned(parent, childPosition)) {
                offset = Math.min(0, child.getTop() - parent.getPaddingTop() - header.getHeight());
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    private View getHeader(RecyclerView parent, int position) {
        int type = mAdapter.getItemViewType(position);
        RecyclerView.ViewHolder holder = mHolders.get(type);
        if (holder == null) {
            holder = mAdapter.createViewHolder(parent, type);
            mHolders.put(type, holder);
        }
        // Rebound on every draw, so changed data shows at once.
        mAdapter.bindViewHolder(holder, position);
        View view = holder.itemView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
