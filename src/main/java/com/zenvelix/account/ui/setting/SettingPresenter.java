/*
 * Builds the settings menu and runs the settings screen's network requests. init reads the store
 * id from AccountPrefs and starts loadSettings. The outcome of that request is saved as the
 * authority flag, which buildSettingEntities then reads to choose which menu entries are added and
 * in what order, before the view is told to showFunction. loadUnReadMessage, loadDashboardStore
 * and openPosOrder each pass a request and the view's bindUntilDestroy() to RequestSchedulers.
 * Their private handlers either fill fields that the view reads back through the getters or show
 * an error.
 */
package com.zenvelix.account.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.DashboardOwnStoreEntity;
import com.zenvelix.account.data.entity.MessageReadEntity;
import com.zenvelix.account.data.entity.SettingEntity;
import com.zenvelix.common.base.BusinessPresenter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountPrefs;
import unnamed.DashboardStoreRequest;
import unnamed.ErrorHandler;
import io.reactivex.functions.Consumer;
import unnamed.ListResponse;
import unnamed.ObjectResponse;
import unnamed.PospalConfigRequest;
import unnamed.RequestSchedulers;
import unnamed.SensorsHelper;
import unnamed.SettingsRequest;
import unnamed.ToastHelper;
import unnamed.UnReadMessageRequest;
import unnamed.UserManager;

public class SettingPresenter extends BusinessPresenter<SettingContract.SettingView> implements SettingContract.IPresenter {

    /**
     * Set only from a successful unread-message response with a body; it stays 0 until then.
     */
    private int unReadMsgCount = 0;
    /**
     * storeId stays null when AccountPrefs held no store at init, and is passed to
     * UnReadMessageRequest as it is; dashboardStoreId and storeName come from the first store of
     * the dashboard response.
     */
    private String storeId, dashboardStoreId, storeName;
    /**
     * buildSettingEntities only appends to this list and this class never clears it, so each
     * completed loadSettings call adds another full set; the getter returns this same list.
     */
    private List<SettingEntity> settingEntities = new ArrayList<>();

    public List<SettingEntity> getSettingEntities() {
        return settingEntities;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public String getDashboardStoreId() {
        return dashboardStoreId;
    }

    public String getStoreName() {
        return storeName;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // getStore() is called twice; the null check only guards the store_id read.
        if (AccountPrefs.getStore() != null) {
            storeId = AccountPrefs.getStore().store_id;
        }
        // The menu is built only after this request finishes, whether it succeeds or fails.
        loadSettings();
    }

    /**
     * Reads the authority flag saved just before. With authority there are 9 entries, starting
     * encourage, dashboard, order; without it there are 8, starting encourage, order. The
     * encourage entry's last argument is 0 with authority and 3 without.
     */
    private void buildSettingEntities() {
        if (AccountPrefs.hasAuthority()) {
            settingEntities.add(new SettingEntity(R.mipmap.account_icon_setting_dashboard, this.view.getUIContext().getString(R.string.account_setting_dashboard), "route_dashboard", 2));
        }
        if (AccountPrefs.hasAuthority()) {
            // Inserting at index 0 puts encourage ahead of the dashboard entry that was just
            // appended.
            settingEntities.add(0, new SettingEntity(R.mipmap.account_icon_setting_encourage, this.view.getUIContext().getString(R.string.account_setting_encourage), "route_encourage", 0));
        } else {
            settingEntities.add(new SettingEntity(R.mipmap.account_icon_setting_encourage, this.view.getUIContext().getString(R.string.account_setting_encourage), "route_encourage", 3));
        }
        // The entries from here on are added in both cases, in this fixed order.
        settingEntities.add(new SettingEntity(R.mipmap.account_icon_setting_order, this.view.getUIContext().getString(R.string.account_setting_order), "route_order", 0));
        settingEntities.add(new SettingEntity(R.mipmap.account_p_order, this.view.getUIContext().getString(R.string.account_setting_p_order), "route_p_order", 1));
        settingEntities.add(new SettingEntity(R.mipmap.account_icon_setting_stock_manage, this.view.getUIContext().getString(R.string.account_stock_manage_title), "route_stock_manage", 1));
        settingEntities.add(new SettingEntity(R.mipmap.account_icon_setting_manage, this.view.getUIContext().getString(R.string.account_setting_product_manage), "route_product_manage", 1));
        settingEntities.add(new SettingEntity(R.mipmap.account_icon_setting_system, this.view.getUIContext().getString(R.string.account_setting_system), "route_system_setting", 2));
        settingEntities.add(new SettingEntity(R.mipmap.account_icon_setting_flower_rank, this.view.getUIContext().getString(R.string.account_flower_tip), "route_flower", 0));
        settingEntities.add(new SettingEntity(R.mipmap.account_icon_setting_duty, this.view.getUIContext().getString(R.string.account_setting_duty_history), "route_handover", 2));
    }

    /**
     * Not called within this class; it uses the storeId captured in init. Success goes to
     * handleUnReadMessageResult and any error to handleUnReadMessageError.
     */
    public void loadUnReadMessage() {
        RequestSchedulers.applySchedulersAndSubscribe(new UnReadMessageRequest(storeId).build(), this.view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<MessageReadEntity>>() {
                               @Override
                               public void accept(ObjectResponse<MessageReadEntity> messageReadEntityObjectResponse) throws Exception {
                                   handleUnReadMessageResult(messageReadEntityObjectResponse);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleUnReadMessageError(throwable);
                            }
                        });
    }

    private void handleUnReadMessageResult(ObjectResponse<MessageReadEntity> response) throws Exception {
        // A successful response with a null body also takes the toast branch, showing the response
        // message.
        if (response.isSuccess() && response.getBody() != null) {
            unReadMsgCount = response.getBody().un_read_msg_count;
            // The view only receives whether there is something unread; the count is kept for
            // getUnReadMsgCount.
            this.view.showUnReadMessage(response.getBody().hasUnreadMessage());

        } else {
            ToastHelper.showErrorToast(response.getMessage());
        }
    }

    private void handleUnReadMessageError(Throwable throwable) throws Exception {
        // Prefers the throwable's own message; a null throwable or an empty message falls back to
        // the common request error string.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            ToastHelper.showErrorToast(throwable.getMessage());
        } else {
            ToastHelper.showErrorToast(R.string.common_request_error);
        }
    }

    public void loadSettings() {
        // Both handlers call hideLoading, so the loading state always ends whichever way the
        // request completes.
        this.view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new SettingsRequest().build(), this.view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<Object>>() {
                               @Override
                               public void accept(ObjectResponse<Object> response) throws Exception {
                                   handleSettingsResult(response);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleSettingsError(throwable);
                            }
                        });
    }

    /**
     * Any response builds the menu; a non-success response is saved as "no authority".
     * setHasAuthority must run before buildSettingEntities, because that method reads the flag.
     */
    private void handleSettingsResult(ObjectResponse<Object> response) throws Exception {
        this.view.hideLoading();
        AccountPrefs.setHasAuthority(response.isSuccess());
        buildSettingEntities();
        this.view.showFunction();
    }

    /**
     * A failed request is treated like a denied one: no authority, but the menu is still shown.
     */
    private void handleSettingsError(Throwable throwable) throws Exception {
        this.view.hideLoading();
        AccountPrefs.setHasAuthority(false);
        buildSettingEntities();
        this.view.showFunction();
    }

    public void loadDashboardStore() {
        this.view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new DashboardStoreRequest().build(), this.view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<DashboardOwnStoreEntity>>() {
                               @Override
                               public void accept(ListResponse<DashboardOwnStoreEntity> response) throws Exception {
                                   handleDashboardStoreResult(response);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleDashboardStoreError(throwable);
                            }
                        });
    }

    private void handleDashboardStoreResult(ListResponse<DashboardOwnStoreEntity> response) throws Exception {
        this.view.hideLoading();
        // A successful but empty list only hides loading, with no toast and no jump; a null list
        // gives the error toast.
        if (response.isSuccess() && response.getData() != null) {
            if (response.getData().size() > 0) {
                // 记录是否只有一个门店
                AccountPrefs.setSingleStore(response.getData().size() == 1);
                // Appending "" turns the id into a String whatever its type, for example 42
                // becomes "42".
                dashboardStoreId = response.getData().get(0).id + "";
                storeName = response.getData().get(0).store_name;
                // Both fields are set before the jump, so the view can read them through the
                // getters.
                this.view.jumpDashboard();
            }
        } else {
            ToastHelper.showErrorToast(response.getMessage());
        }
    }

    private void handleDashboardStoreError(Throwable throwable) throws Exception {
        this.view.hideLoading();
        // Unlike the unread-message path, errors here go to ErrorHandler instead of a direct
        // toast.
        ErrorHandler.handle(throwable);
    }

    public void openPosOrder() {
        this.view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new PospalConfigRequest().build(), this.view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<Object>>() {
                               @Override
                               public void accept(ObjectResponse<Object> objectObjectResponse) throws Exception {
                                   handlePosOrderResult(objectObjectResponse);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handlePosOrderError(throwable);
                            }
                        });
    }

    private void handlePosOrderResult(ObjectResponse<Object> response) throws Exception {
        this.view.hideLoading();
        // On success the event is tracked first and then the order list is opened.
        if (response.isSuccess()) {
            SensorsHelper.event().track("Pos_Setup_Order");
            // The cast needs the view's UI context to be an Activity; any other context throws
            // ClassCastException.
            UserManager.getInstance().openPospalOrderList((Activity) this.view.getUIContext());
        } else {
            // Failure shows a fixed string resource, not the server's message.
            ToastHelper.showErrorToast(R.string.account_p_order_switch);
        }
    }

    private void handlePosOrderError(Throwable throwable) throws Exception {
        this.view.hideLoading();
        ErrorHandler.handle(throwable);
    }
}
