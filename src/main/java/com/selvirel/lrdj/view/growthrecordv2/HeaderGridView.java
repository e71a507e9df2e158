/*
 * Wraps any adapter set on it in a HeaderAdapter that puts header positions before the real items.
 * In each header row, position h*columns returns the header container and the rest return
 * FillerView placeholders with the header's height. Real items follow, shifted by headers*columns.
 * The column count is tracked from setNumColumns and from every measure pass, since auto_fit
 * resolves only while measuring. Column changes and new headers notify the wrapper, so the grid
 * lays out positions again; inner adapter events are relayed through the wrapper's own observable.
 */
package com.selvirel.lrdj.view.growthrecordv2;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * 可以加表头的 GridView。每个表头独占一整行，横跨全部列；在适配器位置上它占 numColumns 个位置
 * （第一个是表头本身，其余是不可见的占位），所以 3 列时第一个数据项的位置是 3。表头位置不可点击。
 */
public class HeaderGridView extends GridView {

    /**
     * Holds the HeaderContainer wrappers rather than the views passed in, in top-to-bottom order.
     */
    private final ArrayList<View> mHeaderViews = new ArrayList<View>();
    /**
     * Null until setAdapter gets a non-null adapter; headers added before that are counted when
     * the wrapper is created.
     */
    private HeaderAdapter mHeaderAdapter;
    private int mColumns; // 列数，未知时为 0（按 1 列算）

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 在网格最上方加一个整行的表头（可在 setAdapter 前后调用）
     */
    public void addHeaderView(View v) {
        // A view can have only one parent, so it is detached from any previous one first.
        ViewGroup oldParent = (ViewGroup) v.getParent();
        if (oldParent != null) {
            oldParent.removeView(v);
        }
        // The container forces the header to the grid's full inner width.
        HeaderContainer container = new HeaderContainer(getContext());
        container.addView(v);
        mHeaderViews.add(container);
        // Notifying the grid makes it shift item positions when a header is added after
        // setAdapter.
        if (mHeaderAdapter != null) {
            mHeaderAdapter.notifyChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mHeaderAdapter != null) {
            // Unregisters from the old inner adapter, so its changes no longer reach a wrapper the
            // grid has dropped.
            mHeaderAdapter.release();
        }
        mHeaderAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        // The grid only ever sees the wrapper; getWrappedAdapter returns the original.
        super.setAdapter(mHeaderAdapter);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // 构造时（xml 的 numColumns）也会调到这里，此时成员尚未初始化，只记下列数
        if (numColumns > 0) {
            setColumns(numColumns);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // auto_fit 时列数在测量后才确定；变化时表头占的位置数随之变化
        setColumns(getNumColumns());
    }

    private void setColumns(int columns) {
        // Ignores zero, negative values such as AUTO_FIT before measuring, and unchanged values,
        // so onMeasure does not notify on every pass.
        if (columns > 0 && columns != mColumns) {
            mColumns = columns;
            if (mHeaderAdapter != null) {
                mHeaderAdapter.notifyChanged();
            }
        }
    }

    private int getColumns() {
        // An unknown column count is treated as 1, so each header still takes one position.
        return mColumns > 0 ? mColumns : 1;
    }

    private int getHeaderPositionCount() {
        // Example: 2 headers in 3 columns take 6 positions, so item 0 of the inner adapter sits at
        // position 6.
        return mHeaderViews.size() * getColumns();
    }

    /** 表头容器：宽度撑满整个网格 */
    private class HeaderContainer extends FrameLayout {
        HeaderContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Inner width of the grid; before the grid is measured this is 0, and the parent's
            // spec is kept.
            int gridWidth = HeaderGridView.this.getMeasuredWidth()
                    - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            if (gridWidth > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** 表头所在行其余列的占位：不可见，高度与表头一致 */
    private static class FillerView extends View {
        private final View header;

        FillerView(Context context, View header) {
            super(context);
            this.header = header;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the cell width the grid offers and copies the header's height, so the
            // placeholders never change the row's height.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }
    }

    /** 在原适配器前面加上表头位置 */
    private class HeaderAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;
        private final DataSetObservable mObservable = new DataSetObservable();
        /**
         * Relays inner adapter events to the observers the grid registered on the wrapper.
         */
        private final DataSetObserver mInnerObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                mObservable.notifyChanged();
            }

            @Override
            public void onInvalidated() {
                mObservable.notifyInvalidated();
            }
        };

        HeaderAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Stays registered for the wrapper's whole life; release undoes it.
            mAdapter.registerDataSetObserver(mInnerObserver);
        }

        void release() {
            mAdapter.unregisterDataSetObserver(mInnerObserver);
        }

        void notifyChanged() {
            mObservable.notifyChanged();
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public int getCount() {
            // Example: 1 header, 3 columns and 7 items give 10 positions.
            return getHeaderPositionCount() + mAdapter.getCount();
        }

        @Override
        public boolean isEmpty() {
            // Not empty while any header exists, so the grid's empty view stays hidden.
            return mHeaderViews.isEmpty() && mAdapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Headers add disabled positions, so the grid must check isEnabled per position.
            return mHeaderViews.isEmpty() && mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            int headers = getHeaderPositionCount();
            if (position < headers) {
                // Header and filler positions cannot be clicked or selected.
                return false;
            }
            return mAdapter.isEnabled(position - headers);
        }

        @Override
        public Object getItem(int position) {
            int headers = getHeaderPositionCount();
            if (position < headers) {
                // Header positions have no data item, and their id is -1.
                return null;
            }
            return mAdapter.getItem(position - headers);
        }

        @Override
        public long getItemId(int position) {
            int headers = getHeaderPositionCount();
            if (position < headers) {
                return -1;
            }
            return mAdapter.getItemId(position - headers);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headers = getHeaderPositionCount();
            if (position < headers) {
                // Example in 3 columns: positions 3 to 5 belong to header 1. Position 3 returns
                // the header itself, and positions 4 and 5 get fillers.
                View header = mHeaderViews.get(position / getColumns());
                if (position % getColumns() == 0) {
                    return header;
                }
                // A new filler is built on every call; these views are never recycled.
                return new FillerView(getContext(), header);
            }
            // convertView is passed through to the inner adapter only for item positions.
            return mAdapter.getView(position - headers, convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < getHeaderPositionCount()) {
                // 表头和占位不参与复用
                return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
            }
            return mAdapter.getItemViewType(position - getHeaderPositionCount());
        }

        @Override
        public int getViewTypeCount() {
            // Counts only the inner types; header positions report
            // ITEM_VIEW_TYPE_HEADER_OR_FOOTER, which AdapterView keeps out of recycling.
            return mAdapter.getViewTypeCount();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // The grid registers here; events come from notifyChanged and from the relayed inner
            // observer.
            mObservable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mObservable.unregisterObserver(observer);
        }
    }
}
