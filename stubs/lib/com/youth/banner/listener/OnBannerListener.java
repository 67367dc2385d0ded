// Stand-in for Banner 1.x (com.youth.banner) written from the app's calls.
package com.youth.banner.listener;

/** Called with the index of the banner page that was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
