/*
 * Shows one version fetched by VersionDetailsPresenter. initView starts the load, and the
 * presenter later calls showVersion with the result, which fills the three texts.
 */
package com.zenvelix.account.ui.version;

import android.widget.TextView;

import butterknife.BindView;

import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.data.entity.VersionEntity;

/** One released version: number, release date and what it brought. */
public class VersionDetailsActivity extends BusinessMvpActivity<VersionDetailsPresenter> implements VersionDetailsContract.View {

    @BindView(R2.id.tv_version_no)
    TextView mTvVersionNo;
    @BindView(R2.id.tv_release_time)
    TextView mTvReleaseTime;
    @BindView(R2.id.tv_about_version)
    TextView mTvAboutVersion;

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
        mTvVersionNo.setText(version.version_no);
        // release_time is a millisecond timestamp, shown as yyyy-MM-dd in the device locale, the
        // same format as the list rows.
        mTvReleaseTime.setText(VersionListActivity.formatDate(version.release_time));
        mTvAboutVersion.setText(version.about_version);
    }
}
