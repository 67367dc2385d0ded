/*
 * Looks up the refresh layout and recycler view of VersionListActivity, failing at once if either
 * id is missing, and stores them on it. unbind clears them and throws if called a second time.
 */
package com.zenvelix.account.ui.version;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvelix.account.R;

/**
 * Binds VersionListActivity's views.
 */
public class VersionListActivity_ViewBinding implements Unbinder {
    private VersionListActivity target;

    public VersionListActivity_ViewBinding(VersionListActivity target, View source) {
        this.target = target;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VersionListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The null target set here is what the check above detects on a second call.
        this.target = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
