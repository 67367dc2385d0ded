package com.zenvelix.common.data.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of a CommonTabLayout: its title and the icons shown when it is selected and not
 * selected (0 for none, as the tab layouts here hide icons).
 */
public class TabEntity implements CustomTabEntity {

    public String title;
    /**
     * Drawable resource ids; 0 means no icon.
     */
    public int selectedIcon;
    public int unSelectedIcon;

    /**
     * The fields stay public and mutable; the getters return them as they are at each read.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
