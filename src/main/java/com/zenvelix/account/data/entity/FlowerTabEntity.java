package com.zenvelix.account.data.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One period tab of the flower ranking: its title and the icons shown when it is selected and not
 * selected (0 for none).
 */
public class FlowerTabEntity implements CustomTabEntity {

    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public FlowerTabEntity(String title, int selectedIcon, int unSelectedIcon) {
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
