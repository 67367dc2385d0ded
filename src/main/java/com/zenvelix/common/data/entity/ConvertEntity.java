/*
 * Holds a path and a params string, both set by the constructor.
 */
package com.zenvelix.common.data.entity;

public class ConvertEntity {

    public ConvertEntity(String path, String params) {
        this.path = path;
        this.params = params;
    }
    public String path;
    public String params;

}
