/*
 * Fills a LinearLayout directly with one inflated view per item, rebuilding every view whenever
 * the data, orientation or container changes. Each view gets a holder made by reflection from the
 * item's holder class. Binding calls bindData on the calling thread, then runs createAsyncData on
 * a shared pool; a non-null result goes to the second bindData on the main thread. Selection works
 * by equals: a holder is marked when its item equals the stored selection. A tap reports the click
 * to the listener and then selects the item.
 */
package ly.img.android.pesdk.ui.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.panels.item.AbstractItem;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Makes a view for each item of a list, from the item's layout and view holder, in the container
 * of a list view.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DataSourceListAdapter {

    /**
     * Told when an item is tapped.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    // One cached pool shared by all adapters; threads are made as async work needs them.
    private static final ExecutorService ASYNC_EXECUTOR = Executors.newCachedThreadPool();

    private final ArrayList<DataSourceViewHolder> holders = new ArrayList<>();
    // Starts empty, so createViews works before setData is called.
    private List<? extends AbstractItem> data = new ArrayList<>();
    private OnItemClickListener listener;
    private Object selection;
    private boolean useVerticalLayout;
    private LinearLayout container;

    public void setData(@NonNull List<? extends AbstractItem> data) {
        this.data = data;
        createViews();
    }

    public void setOnItemClickListener(OnItemClickListener<?> listener) {
        this.listener = listener;
    }

    public void setUseVerticalLayout(boolean useVerticalLayout) {
        this.useVerticalLayout = useVerticalLayout;
        createViews();
    }

    public void setContainer(@NonNull LinearLayout container) {
        this.container = container;
        createViews();
    }

    /**
     * Selects the items equal to this one; null clears the selection.
     */
    public void setSelection(@Nullable Object item) {
        selection = item;
        for (DataSourceViewHolder holder : holders) {
            // Every holder whose item equals this one is marked, so equal duplicates in the data
            // are all selected.
            holder.setSelectedState(holder.data.equals(item));
        }
    }

    public void invalidateItem(Object item) {
        // Rebinds only the first equal holder, which runs the async pass again as well.
        DataSourceViewHolder holder = findHolder(item);
        if (holder != null) {
            bind(holder);
        }
    }

    @Nullable
    public View getItemView(Object item) {
        DataSourceViewHolder holder = findHolder(item);
        return holder != null ? holder.itemView : null;
    }

    private DataSourceViewHolder findHolder(Object item) {
        for (DataSourceViewHolder holder : holders) {
            // Uses equals rather than identity, so an equal but different instance still finds the
            // holder.
            if (holder.data.equals(item)) {
                return holder;
            }
        }
        return null;
    }

    private void createViews() {
        // Until a container is set, the setters only store their values; setContainer then builds
        // the views.
        if (container == null) {
            return;
        }
        // All old views and holders are dropped, so bind reapplies the stored selection to the new
        // ones.
        container.removeAllViews();
        holders.clear();
        container.setOrientation(useVerticalLayout ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (AbstractItem item : data) {
            View view = inflater.inflate(item.getLayout(), container, false);
            DataSourceViewHolder holder;
            try {
                // The holder class needs a public constructor taking a View; otherwise an
                // IllegalStateException is thrown.
                holder = item.getViewHolderClass().getConstructor(View.class).newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Set before bind, so the holder's click handling can reach the listener and
            // setSelection.
            holder.adapter = this;
            holder.data = item;
            holders.add(holder);
            container.addView(view);
            bind(holder);
        }
    }

    private void bind(final DataSourceViewHolder holder) {
        final Object item = holder.data;
        holder.bindData(item);
        // The selection lives in the adapter, so it survives a rebuild.
        holder.setSelectedState(item.equals(selection));
        ASYNC_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so createAsyncData must not touch views.
                final Object asyncData = holder.createAsyncData(item);
                if (asyncData != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                        @Override
                        public void run() {
                            // Posted back because view updates belong on the main thread.
                            holder.bindData(item, asyncData);
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows one item in its view; a tap on the view reports the click and selects the item.
     *
     * @param <T> the item type
     * @param <D> the data made off the main thread for the item
     */
    public abstract static class DataSourceViewHolder<T, D> {

        protected final StateHandler stateHandler;
        protected final View itemView;
        private DataSourceListAdapter adapter;
        private T data;

        public DataSourceViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            Context context = itemView.getContext();
            // Unwraps ContextWrappers until it reaches the StateHandler. A context chain without
            // one ends in a ClassCastException, so item views must be inflated under a handler, as
            // the handler's own inflater does.
            while (!(context instanceof StateHandler)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            stateHandler = (StateHandler) context;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears of the tap first, and then the adapter moves the
                    // selection to this item.
                    dispatchOnItemClick();
                    dispatchSelection();
                }
            });
        }

        protected abstract void bindData(T data);

        /**
         * Runs off the main thread; a result other than null goes to {@link #bindData(Object, Object)}.
         */
        @Nullable
        protected D createAsyncData(T data) {
            return null;
        }

        protected void bindData(T data, D asyncData) {
        }

        public void setSelectedState(boolean isSelected) {
            itemView.setSelected(isSelected);
        }

        protected void dispatchOnItemClick() {
            // With no listener set, the tap only changes the selection.
            if (adapter.listener != null) {
                adapter.listener.onItemClick(data);
            }
        }

        protected void dispatchSelection() {
            adapter.setSelection(data);
        }
    }
}
