package com.zenvelix.account.data.entity;

/**
 * A function tile of the settings hub: icon, name, route key and card position (0 top, 1 middle, 2 bottom, 3 alone).
 */
public class SettingEntity {
    /**
     * icon is a resource id, route names where a tap goes, and position is its place in the card.
     */
    public int icon;
    public String name;
    public String route;
    public int position;

    public SettingEntity(int icon, String name, String route, int position) {
        this.icon = icon;
        this.name = name;
        this.route = route;
        this.position = position;
    }
}
