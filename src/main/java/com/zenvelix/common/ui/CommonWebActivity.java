/*
 * Hosts a web page fragment under a title bar. The title comes from the "title" extra, or, when
 * that is empty, from the page's own title as the fragment reports it. The fragment is added
 * synchronously in initView. The back key goes to the fragment first, so it can keep the screen
 * open.
 */
package com.zenvelix.common.ui;

import android.text.TextUtils;

import butterknife.BindView;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.R;
import com.zenvelix.common.R2;
import com.zenvelix.common.base.BusinessActivity;

/** The app's web screen (route /common/web): shows the page of extra "url" under the title of extra "title". */
public class CommonWebActivity extends BusinessActivity {
    @BindView(R2.id.titleBar)
    CommonTitleBar mTitleBar;

    private CommonWebFragment mFragment;

    @Override
    public int getContentViewId() {
        return R.layout.common_activity_web;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.getCenterTextView().setText(title);
        }
        // The url extra may be null; a url the fragment rejects comes back through onInvalidUrl,
        // which closes the screen.
        mFragment = CommonWebFragment.newInstance(getIntent().getStringExtra("url"));
        mFragment.setListener(new CommonWebFragment.WebFragmentListener() {
            @Override
            public void onTitleChanged(String pageTitle) {
                // title is the captured extra, so page titles replace the bar's text only when no
                // extra title was given.
                if (TextUtils.isEmpty(title)) {
                    mTitleBar.getCenterTextView().setText(pageTitle);
                }
            }

            @Override
            public void onInvalidUrl() {
                finish();
            }
        });
        // commitNow attaches the fragment before initView returns, so mFragment is live for the
        // back key at once.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_web, mFragment).commitNow();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onBackPressed() {
        // A true result from the fragment, or no fragment at all, lets the activity handle back as
        // usual; false keeps the screen open.
        if (mFragment == null || mFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
