/*
 * Keeps watermarks on fragment views in step with the fragment lifecycle through the shared
 * WaterMarkerManager, whose maps are keyed by keyOf(fragment). When a view is created it draws
 * with that fragment's registered factory, or with the global watermark if none is registered. The
 * factory entry is dropped only when the fragment itself is destroyed.
 */
package app.watermark.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenvelix.android.watermarker.IRelxWaterMarkerFactory;

import app.watermark.fragment.base.FragmentCallbackBase;
import unnamed.WaterMarkerManager;

public class WaterMarkFragmentCallback extends FragmentCallbackBase {
    public final WaterMarkerManager watermarker;

    public WaterMarkFragmentCallback(WaterMarkerManager watermarker) {
        this.watermarker = watermarker;
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View fragmentView, Bundle savedInstanceState) {
        super.onFragmentViewCreated(fragmentManager, fragment, fragmentView, savedInstanceState);
        String fragmentKey = watermarker.keyOf(fragment);
        // A missing key and a key mapped to null both give null here, so both fall back to the
        // global watermark.
        IRelxWaterMarkerFactory<Fragment> fragmentMarker = watermarker.fragmentFactories.get(fragmentKey);
        if (fragmentMarker != null) {
            watermarker.showWaterMarkerOnFragment(fragment, fragmentMarker);
        } else {
            watermarker.showGlobalWaterMarkerOnFragment(fragment);
        }
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fragmentManager, Fragment fragment) {
        super.onFragmentViewDestroyed(fragmentManager, fragment);
        String fragmentKey = watermarker.keyOf(fragment);
        // Clears the marker state only; the registered factory is kept for a recreated view
        // with the same key until the fragment itself is destroyed.
        watermarker.fragmentMarkers.remove(fragmentKey);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fragmentManager, Fragment fragment) {
        super.onFragmentDestroyed(fragmentManager, fragment);
        String fragmentKey = watermarker.keyOf(fragment);
        // Once this is removed, a later view under the same key gets the global watermark unless a
        // factory is registered again.
        watermarker.fragmentFactories.remove(fragmentKey);
    }
}
