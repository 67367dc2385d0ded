/*
 * Holds one boxed Boolean flag, which can be null as well as true or false.
 */
package com.zenvelix.customer.data.entity;

public class RobotCheckEntity {

    private Boolean afs_state;

    public Boolean getAfs_state() {
        return afs_state;
    }

    public void setAfs_state(Boolean afs_state) {
        this.afs_state = afs_state;
    }
}
