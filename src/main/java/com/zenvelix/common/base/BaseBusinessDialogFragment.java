/*
 * Makes a dialog fragment show itself with commits that tolerate state loss, while keeping its
 * internal shown flags consistent. It also forwards lifecycle and visibility events to the Sensors
 * Data auto-track helper. Each show variant first uses reflection to set the private
 * DialogFragment fields that the stock show sets. It then adds itself to a transaction and commits
 * allowing state loss, so showing after the host has saved its state does not throw. Reflection
 * failures are swallowed, so the commit still runs.
 */
package com.zenvelix.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ReflectHelper;

public class BaseBusinessDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Marking the dialog as not dismissed and shown by itself lets a later dismiss treat
            // it as shown through the normal path.
            ReflectHelper.reflect(this).field("mDismissed", false);
            ReflectHelper.reflect(this).field("mShownByMe", true);
        } catch (Exception e) {
            // ignored
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        try {
            ReflectHelper.reflect(this).field("mDismissed", false);
            ReflectHelper.reflect(this).field("mShownByMe", true);
        } catch (Exception e) {
            // ignored
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // The add runs synchronously, so the dialog is attached by the time this returns.
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            ReflectHelper.reflect(this).field("mDismissed", false);
            ReflectHelper.reflect(this).field("mShownByMe", true);

            transaction.add(this, tag);
            // This is reset after the add and before the commit, so the new view lifecycle starts
            // as not destroyed.
            ReflectHelper.reflect(this).field("mViewDestroyed", false);
            int backStackId = transaction.commitAllowingStateLoss();
            // The commit id is stored in the private field so that the return below can read it
            // back as this method's result.
            ReflectHelper.reflect(this).field("mBackStackId", backStackId);
        } catch (Exception e) {
            // ignored
        }

        return (int) ReflectHelper.reflect(this).field("mBackStackId").get();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
