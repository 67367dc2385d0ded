package com.zenvelix.account.ui.setting.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.account.data.entity.SettingEntity;
import com.zenvelix.account.ui.setting.SettingContract;
import com.zenvelix.account.ui.setting.SettingPresenter;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.concurrent.TimeUnit;

import unnamed.AccountPrefs;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ClickDebounce;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.ImageLoader;
import io.reactivex.schedulers.Schedulers;
import unnamed.LogUtil;
import io.reactivex.Observable;
import unnamed.RouteNavigator;
import unnamed.SensorsHelper;
import unnamed.SessionTimer;
import unnamed.TrackEvents;
import unnamed.UserManager;

/**
 * 设置主页
 */
public class SettingActivity extends BusinessMvpActivity<SettingPresenter> implements BaseQuickAdapter.OnItemClickListener, SettingContract.SettingView {

    /**
     * Views below are injected by the generated SettingActivity_ViewBinding before initView runs;
     * they are nulled again on unbind.
     */
    @BindView(R2.id.commonTitleBar)
    CommonTitleBar mCommonTitleBar;
    @BindView(R2.id.iv_bg)
    ImageView mIvBg;
    @BindView(R2.id.tv_phone)
    TextView mTvPhone;
    @BindView(R2.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R2.id.layout_duty)
    LinearLayout mLayoutDuty;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Not bound by annotation: it lives inside the title bar's right custom view and is looked up
     * in initView, so it stays null until then.
     */
    ImageView mIvRed;
    private SettingAdapter mAdapter;
    /**
     * Holds the online-time interval subscription so onDestroy can stop the ticks from touching
     * views after the screen is gone.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    @Override
    public int getContentViewId() {
        return R.layout.account_activity_setting;
    }

    @Override
    public void initView() {
        // The red dot must be found before showUnReadMessage can be called, since that method
        // dereferences it without a null check.
        mIvRed = mCommonTitleBar.getRightCustomView().findViewById(R.id.iv_red_point);
        // AccountPrefs.getUserInfo() is read twice; a null user shows an empty name and the
        // default avatar instead of throwing.
        mTvPhone.setText(AccountPrefs.getUserInfo() == null ? "" : AccountPrefs.getUserInfo().user_name);
        ImageLoader.forView(mIvAvatar).loadUrl(AccountPrefs.getUserInfo() != null ? AccountPrefs.getUserInfo().head_image : "", R.mipmap.common_icon_avatar);
        // Shows the time once and starts the periodic refresh; onResume also refreshes, so a
        // returning user never sees a stale value.
        initOnlineTime();
        if (AccountPrefs.getStore() != null) {
            mTvStoreName.setText(AccountPrefs.getStore().store_name);
        }

        SensorsHelper.event().track("Pos_Setup_Browse");
        // 列表
        mAdapter = new SettingAdapter(mPresenter.getSettingEntities());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void initListener() {
        // When the tap is dropped as a rapid click, the analytics click is still reported before
        // returning, so both paths record the view click.
        mCommonTitleBar.getRightCustomView().setOnClickListener(view -> {
            if (ClickDebounce.isRapidClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            SensorsHelper.event().track("Pos_Setup_Message");
            // 消息
            RouteNavigator.toMessageList(SettingActivity.this, mPresenter.getUnReadMsgCount());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.common_transparent)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes the presenter's list directly; the adapter has no header, so adapter
        // and list positions match.
        if (ClickDebounce.isRapidClick()) return;
        SettingEntity settingEntity = mPresenter.getSettingEntities().get(position);
        // Routes are matched as strings; an unknown route falls to default and does nothing.
        switch (settingEntity.route) {
            case "route_flower":
                RouteNavigator.toFlowerRank(SettingActivity.this);
                break;

            // 大盘
            case "route_dashboard":
                // The dashboard does not open here; the presenter loads the store first and then
                // calls back jumpDashboard.
                mPresenter.loadDashboardStore();
                SensorsHelper.event().track(TrackEvents.SETUP_DASHBOARD);
                break;
            // 收银
            case "route_order":
                SensorsHelper.event().track("Pos_Setup_Order");
                UserManager.getMainService().openOrder(SettingActivity.this);
                break;
            case "route_p_order":
                mPresenter.openPosOrder();
                break;
            // 库存（pos_setup_stockmanagement）
            case "route_stock_manage":
                SensorsHelper.event().track("pos_setup_stockmanagement");
                RouteNavigator.toStockManage(SettingActivity.this);
                break;
            // 激励
            case "route_encourage":
                RouteNavigator.toEncourage(SettingActivity.this);
                break;
            // 商品
            case "route_product_manage":
                UserManager.getMainService().openProductManage(SettingActivity.this);
                break;
            // 交接
            case "route_handover":
                SensorsHelper.event().track("Pos_Setup_Change_Detail");
                RouteNavigator.toHandOverHistory(SettingActivity.this);
                break;
            // 系统设置
            case "route_system_setting":
                SensorsHelper.event().track("Pos_Setup_System");
                RouteNavigator.toSystemSetting(SettingActivity.this);
                break;
            default:
                break;

        }
    }

    @OnClick(R2.id.layout_duty)
    public void onMLayoutDutyClicked() {
        if (ClickDebounce.isRapidClick()) return;
        SensorsHelper.event().track("Pos_Setup_Change");
        RouteNavigator.toHandOver(SettingActivity.this, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnlineTime();
        mPresenter.loadUnReadMessage();
    }

    @Override
    public void onDestroy() {
        // Disposing stops further ticks; it runs before super.onDestroy so the subscription ends
        // before the views are unbound.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * init online time
     */
    private void initOnlineTime() {
        // The interval comes from SessionTimer in seconds; 0 means the text is only set on init
        // and on resume.
        int tick = SessionTimer.getInstance().getRefreshInterval();
        if (tick == 0) {
            // no periodic refresh
            return;
        }
        // add disposable
        mCompositeDisposable.add(Observable.interval(tick, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                onOnlineTimeTick(aLong);
            }

            private void onOnlineTimeTick(Long aLong) throws Exception {
                refreshOnlineTime();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onOnlineTimeError(throwable);
            }

            // Errors are only logged; after an error the interval stream ends and the text updates
            // only on resume.
            private void onOnlineTimeError(Throwable throwable) throws Exception {
                LogUtil.d(throwable.getMessage());
            }
        }));
    }

    private void refreshOnlineTime() {
        // Guards against a tick or resume arriving after the bindings were cleared and mTvTime set
        // to null.
        if (mTvTime == null) {
            return;
        }
        mTvTime.setText(getString(R.string.account_setting_online_time, SessionTimer.getInstance().formatElapsed()));
    }

    @Override
    public void showUnReadMessage(boolean isShow) {
        mIvRed.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showFunction() {
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void jumpDashboard() {
        // With a single store, the dashboard opens on the store the presenter loaded; otherwise it
        // opens the all-store view with no id.
        if (AccountPrefs.isSingleStore()) {
            RouteNavigator.toDashboardSingleStore(SettingActivity.this, mPresenter.getDashboardStoreId(), mPresenter.getStoreName());
        } else {
            RouteNavigator.toDashboardAllStore(SettingActivity.this);
        }
    }
}
