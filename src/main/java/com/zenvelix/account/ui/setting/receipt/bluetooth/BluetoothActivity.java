/*
 * Runs the Bluetooth settings screen for receipt printing: a switch turns Bluetooth use on or off,
 * nearby devices are listed, and tapping one pairs it and saves it as the connected printer.
 * Scanning, bond and adapter broadcasts arrive through the base class's bt* callbacks. Found
 * devices go to the presenter, which owns the device list and calls back notifyDeviceAdapter or
 * notifyDeviceAdapterByPosition. The fields mDefaultPosition and mIsPairing carry the selection
 * across the flow: click, then bindDevice, then bond-state broadcasts, then connectBluetooth,
 * which saves the device through the presenter and shows it in the connected row.
 */
package com.zenvelix.account.ui.setting.receipt.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnovan.boothprint.base.BusinessMvpBtActivity;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.BluetoothManager;
import unnamed.ContextHelper;
import unnamed.LogUtil;
import unnamed.PrintPreferences;
import unnamed.TrackEvents;
import unnamed.SensorsHelper;
import unnamed.ToastHelper;

public class BluetoothActivity extends BusinessMvpBtActivity<BluetoothPresenter> implements BaseQuickAdapter.OnItemClickListener,
        BluetoothContract.BluetoothView{
    private static final String TAG = "BluetoothActivity";

    /**
     * These view fields are filled by the generated binding class and set back to null on unbind.
     */
    @BindView(R2.id.commonTitleBar)
    CommonTitleBar mCommonTitleBar;
    @BindView(R2.id.view_switch)
    Switch mViewSwitch;
    @BindView(R2.id.view_divider)
    View mViewDivider;
    @BindView(R2.id.tv_header)
    TextView mTvHeader;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.layout_devices_connected)
    LinearLayout mLayoutDevicesConnected;
    @BindView(R2.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Built over the presenter's device list, so it redraws whatever the presenter holds once
     * notified.
     */
    private BluetoothDeviceAdapter mDeviceAdapter;

    /**
     * Index into the presenter's device list of the row being paired; -1 means no row is selected.
     */
    private int mDefaultPosition = -1;
    /**
     * Set on a click that starts bonding and cleared when the bond ends as NONE or BONDED; while
     * it is true, clicks only show a toast.
     */
    private boolean mIsPairing = false;
    
    @Override
    public int getContentViewId() {
        return R.layout.account_activity_bluetooth;
    }

    @Override
    public void initView() {
        // The adapter must exist before initBluetooth starts discovery, because found devices end
        // in notifyDeviceAdapter calls on it.
        initRecyclerView();
        initBluetooth();
    }

    private void initRecyclerView() {
        mDeviceAdapter = new BluetoothDeviceAdapter(mPresenter.getDevices());
        mRecyclerView.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemClickListener(this);
    }


    private void initBluetooth() {
        // The switch is on only when both the saved preference and the real adapter state are on;
        // if either is off, the list area is hidden.
        mViewSwitch.setChecked(PrintPreferences.isBluetoothOpen() && BluetoothManager.getInstance().isAdapterEnabled());
        if (PrintPreferences.isBluetoothOpen() && BluetoothManager.getInstance().isAdapterEnabled()) {
            setHeaderShow(true);
            // When the manager reports ready, the saved bonded device's name is shown;
            // getSavedBondedDevice must then be non-null.
            if (BluetoothManager.getInstance().isReady()) {
                mLayoutDevicesConnected.setVisibility(View.VISIBLE);
                mTvDeviceName.setText(BluetoothManager.getInstance().getSavedBondedDevice().getName());
            } else {
                mLayoutDevicesConnected.setVisibility(View.GONE);
            }
            BluetoothManager.getInstance().startDiscovery();
        } else {
            setHeaderShow(false);
        }
    }

    @Override
    public void initListener() {
        mViewSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // If the adapter is off, the switch is forced back off and enabling is requested;
                // the switch comes on later through btStatusChanged STATE_ON, which calls
                // openBluetooth.
                if (!BluetoothManager.getInstance().isAdapterEnabled()) {
                    mViewSwitch.setChecked(false);
                    BluetoothManager.getInstance().enableBluetooth();
                } else {
                    // The stored choice is what initBluetooth reads to restore the switch the next
                    // time the screen opens.
                    PrintPreferences.setBluetoothOpen(b);
                    if (b) {
                        openBluetooth();
                    } else {
                        closeBluetooth();
                    }
                    SensorsHelper.event().put("pos_bluetooth_state", b ? 0 : 1).track(TrackEvents.EVENT_POS_HOME_BLUETOOTH_STATE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
    }

    @Override
    public void notifyDeviceAdapter() {
        mDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDeviceAdapterByPosition(int position) {
        mDeviceAdapter.notifyItemChanged(position);
    }

    @Override
    public void btStartDiscovery(Intent intent) {
        super.btStartDiscovery(intent);
    }

    @Override
    public void btFoundDevice(Intent intent) {
        super.btFoundDevice(intent);
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // The signal strength is passed with the device so the presenter can add a new row or
        // update an existing one.
        short rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
        if(mPresenter != null){
            mPresenter.onDeviceFound(device, rssi);
        }

    }

    @Override
    public void btFinishDiscovery(Intent intent) {
        super.btFinishDiscovery(intent);
    }


    @Override
    public void btBondStatusChange(Intent intent) {
        super.btBondStatusChange(intent);
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (mPresenter == null) {
            return;
        }
        // Ignores broadcasts that arrive after the activity is finishing or destroyed.
        if (!ContextHelper.isContextAlive(this)) {
            return;
        }

        switch (device.getBondState()) {
            // Bonding failed: stop the row's animation, free the selection and restart the
            // discovery that was cancelled on click.
            case BluetoothDevice.BOND_NONE:
                LogUtil.info(TAG, "配对失败!");
                refreshPairing(false);
                mDefaultPosition = -1;
                mIsPairing = false;
                BluetoothManager.getInstance().startDiscovery();
                break;
            // The row's bonded flag is set so the adapter swaps the signal icon for the progress
            // animation.
            case BluetoothDevice.BOND_BONDING:
                LogUtil.info(TAG, "正在配对...");
                mIsPairing = true;
                refreshPairing(true);
                break;
            // connectBluetooth reads mDefaultPosition to remove the row, so the index is reset
            // only after it runs.
            case BluetoothDevice.BOND_BONDED:
                LogUtil.info(TAG, "完成配对!");
                refreshPairing(false);
                connectBluetooth(device);
                mDefaultPosition = -1;
                mIsPairing = false;
                break;
        }
    }

    @Override
    public void btPairingRequest(Intent intent) {
        super.btPairingRequest(intent);
    }


    @Override
    public void btStatusChanged(Intent intent) {
        super.btStatusChanged(intent);
        // A missing extra gives 0, which matches no case and changes nothing.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
        if (mPresenter == null) {
            return;
        }
        if (!ContextHelper.isContextAlive(this)) {
            return;
        }

        // Transitional states only show a loading message; the final states hide it through
        // openBluetooth or closeBluetooth.
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                LogUtil.debug(TAG, "蓝牙已关闭");
                closeBluetooth();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                showLoading(R.string.account_receipt_print_set_bluetooth_turning_off);
                break;
            case BluetoothAdapter.STATE_ON:
                LogUtil.debug(TAG, "蓝牙已开启");
                openBluetooth();
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                showLoading(R.string.account_receipt_print_set_bluetooth_turning_on);
                break;
        }
    }



    /**
     * Reached from the switch and from STATE_ON; it restarts discovery so the list fills again.
     */
    private void openBluetooth() {
        hideLoading();
        mViewSwitch.setChecked(true);
        setHeaderShow(true);
        BluetoothManager.getInstance().startDiscovery();
        SensorsHelper.event().put("pos_bluetooth_state", 1).track(TrackEvents.EVENT_POS_HOME_BLUETOOTH_STATE);
    }

    /**
     * Empties the list and resets the selection together, so no stale index points into the now
     * empty list.
     */
    private void closeBluetooth() {
        hideLoading();
        BluetoothManager.getInstance().cancelDiscovery();
        setHeaderShow(false);
        mPresenter.clearDevices();
        mDefaultPosition = -1;
        notifyDeviceAdapter();
    }

    /**
     * Does nothing without a selected row; for example, with mDefaultPosition 2 and isPairing
     * true, devices[2].bonded becomes true and row 2 plays the animation.
     */
    private void refreshPairing(boolean isPairing) {
        if (mDefaultPosition != -1) {
            mPresenter.getDevices().get(mDefaultPosition).bonded = isPairing;
            notifyDeviceAdapter();
        }
    }

    /**
     * Persists the device's address and name through presenter.setDevice before showing it as
     * connected.
     */
    private void connectBluetooth(BluetoothDevice device) {
        // Removes by index when a row is selected; after that the device is saved and shown as the
        // bonded row.
        if (mDefaultPosition != -1) {
            mPresenter.getDevices().remove(mDefaultPosition);
        }
        // A full refresh is used because removing a row shifts the positions of every row after
        // it.
        mDeviceAdapter.notifyDataSetChanged();
        mPresenter.setDevice(device);
        showBondDevice(device);
    }

    @Override
    public void onDestroy() {
        // Empties the list, then stops any discovery or pending pairing before the base class
        // tears down.
        if (mPresenter != null) {
            mPresenter.clearDevices();
        }
        BluetoothManager.getInstance().cancelDiscovery();
        BluetoothManager.getInstance().cancelPairing();
        super.onDestroy();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mIsPairing) {
            ToastHelper.showNormalToast("正在配对中...");
            return;
        }
        // A repeated tap on the row that is already selected is ignored.
        if (mDefaultPosition == position) {
            return;
        }
        // Set before connectBluetooth so that the direct-connect path removes this row from the
        // list.
        mDefaultPosition = position;
        String macAddress = mPresenter.getDevices().get(position).device.getAddress();
        // An already-paired device connects at once without bonding, and the selection is reset
        // right after.
        if (BluetoothManager.getInstance().isPaired(macAddress)) {
            LogUtil.debug(TAG, "设备配对过...");
            connectBluetooth(mPresenter.getDevices().get(position).device);
            mDefaultPosition = -1;
            return;
        }
        // Not paired yet: stop scanning and start bonding; the result arrives in btBondStatusChange
        BluetoothDevice device = mPresenter.getDevices().get(position).device;
        BluetoothManager.getInstance().cancelDiscovery();
        mIsPairing = true;
        BluetoothManager.getInstance().bindDevice(device);
    }


    /**
     * Shows or hides the divider, header and list container together; the connected row appears
     * only when they are shown and the manager is ready.
     */
    private void setHeaderShow(boolean isShow) {
        mViewDivider.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTvHeader.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mSmartRefreshLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow && BluetoothManager.getInstance().isReady()) {
            showBondDevice(BluetoothManager.getInstance().getSavedBondedDevice());
        } else {
            hideBondDevice();
        }
    }

    /**
     * When true, shows the saved bonded device in the connected row; when false, hides and clears
     * that row.
     */
    public void refreshBondDevice(boolean refresh){
        if (refresh){
            showBondDevice(BluetoothManager.getInstance().getSavedBondedDevice());
        }else{
            hideBondDevice();
        }

    }

    /**
     * The device must be non-null, because its name is read directly.
     */
    private void showBondDevice(BluetoothDevice device) {
        mLayoutDevicesConnected.setVisibility(View.VISIBLE);
        mTvDeviceName.setText(device.getName());
    }

    private void hideBondDevice() {
        mLayoutDevicesConnected.setVisibility(View.GONE);
        mTvDeviceName.setText("");
    }
}
