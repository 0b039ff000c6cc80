package com.example.route_planner.directionApi.model;

/**
 * Read-only holder of a text and an integer value; the class itself never assigns either field.
 */
public final class Distance{
    private String text;
    private int value;

    public Distance(){
    }

    public final String getText() {
        return this.text;
    }

    public final int getValue() {
        return this.value;
    }
}
