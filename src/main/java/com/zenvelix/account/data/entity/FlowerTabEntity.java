package com.zenvelix.account.data.entity;

import com.zenvelix.common.data.entity.TabEntity;

/**
 * One period tab of the flower ranking: a tab like any other of the app's tab layouts.
 */
public class FlowerTabEntity extends TabEntity {

    /**
     * The icons for the selected and unselected states go straight to TabEntity.
     */
    public FlowerTabEntity(String title, int selectedIcon, int unSelectedIcon) {
        super(title, selectedIcon, unSelectedIcon);
    }
}
