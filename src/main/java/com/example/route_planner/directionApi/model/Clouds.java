/*
 * Holds one integer, all, read and written only through its getter and setter.
 */
package com.example.route_planner.directionApi.model;

public final class Clouds{
    private int all;

    public Clouds(){
    }

    public final int getAll() {
        return all;
    }

    public final void setAll(int all) {
        this.all = all;
    }
}
