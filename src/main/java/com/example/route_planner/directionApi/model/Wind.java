/*
 * Holds wind data, an integer deg with gust and speed as doubles, each read and written through a
 * getter and setter.
 */
package com.example.route_planner.directionApi.model;

public final class Wind{
    /**
     * deg is an int while gust and speed are doubles, so only deg drops any fraction when set.
     */
    private int deg;
    private double gust;

    private double speed;

    public Wind(){
    }

    public final int getDeg() {
        return this.deg;
    }

    public final double getGust() {
        return this.gust;
    }

    public final double getSpeed() {
        return this.speed;
    }

    public final void setDeg(int deg) {
        this.deg = deg;
    }

    public final void setGust(double gust) {
        this.gust = gust;
    }

    public final void setSpeed(double speed) {
        this.speed = speed;
    }
}
