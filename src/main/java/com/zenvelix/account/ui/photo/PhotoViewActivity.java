/*
 * Shows a full-screen image pager. The "position" and "urls" intent extras fill the public fields,
 * then initView builds the pager adapter from the URL list and opens it at that index. Afterwards
 * currentPosition follows the page the user selects. The status bar is black with light icons and
 * fits the system windows.
 */
package com.zenvelix.account.ui.photo;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.account.widget.MyImageAdapter;
import com.zenvelix.account.widget.PhotoViewPager;
import com.zenvelix.common.base.BusinessActivity;

import java.util.ArrayList;

public class PhotoViewActivity extends BusinessActivity {

    @BindView(R2.id.titleBar)
    CommonTitleBar mTitleBar;

    private PhotoViewPager mViewPager;
    private MyImageAdapter adapter;

    @Autowired(name = "position")
    public int currentPosition;

    @Autowired(name = "urls")
    public ArrayList<String> Urls;


    @Override
    public int getContentViewId() {
        return R.layout.account_activity_photo_view;
    }

    @Override
    public void initView() {

        mViewPager = findViewById(R.id.view_pager_photo);
        adapter = new MyImageAdapter(Urls, this);
        mViewPager.setAdapter(adapter);
        // Passing false jumps to the starting page without a scroll animation.
        mViewPager.setCurrentItem(currentPosition, false);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps currentPosition in step with the page now shown.
                currentPosition = position;
            }
        });
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.coreui_black)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initListener() {

    }
}
