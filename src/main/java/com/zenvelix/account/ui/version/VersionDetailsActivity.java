package com.zenvelix.account.ui.version;

import android.widget.TextView;

import com.zenvelix.account.R;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.data.entity.VersionEntity;

/** One released version: number, release date and what it brought. */
public class VersionDetailsActivity extends BusinessMvpActivity<VersionDetailsPresenter> implements VersionDetailsContract.View {

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_version_details;
    }

    @Override
    public void initView() {
        mPresenter.loadVersion();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void showVersion(VersionEntity version) {
        ((TextView) findViewById(R.id.tv_version_no)).setText(version.version_no);
        ((TextView) findViewById(R.id.tv_release_time)).setText(VersionListActivity.formatDate(version.release_time));
        ((TextView) findViewById(R.id.tv_about_version)).setText(version.about_version);
    }
}
