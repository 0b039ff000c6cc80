/*
 * Holds the main weather readings: temperature, feels-like, minimum, maximum, humidity and
 * pressure, each a double with a getter and setter.
 */
package com.example.route_planner.directionApi.model;

import com.google.gson.annotations.SerializedName;

public final class Maininfo{
    /**
     * Gson reads this field from the JSON key feels_like; without the annotation it would expect
     * the key feelslike.
     */
    @SerializedName(value = "feels_like")
    private double feelslike;
    /**
     * Humidity, pressure and temp use their field names as JSON keys; a missing key leaves the
     * value at 0.0.
     */
    private double humidity;

    private double pressure;

    private double temp;

    /**
     * The temp_max and temp_min keys below map to tempmax and tempmin the same way.
     */
    @SerializedName(value = "temp_max")
    private double tempmax;

    @SerializedName(value = "temp_min")
    private double tempmin;

    public Maininfo(){
    }

    public final double getFeelslike() {
        return feelslike;
    }

    public final double getHumidity() {
        return humidity;
    }

    public final double getPressure() {
        return pressure;
    }

    public final double getTemp() {
        return temp;
    }

    public final double getTempmax() {
        return tempmax;
    }

    public final double getTempmin() {
        return tempmin;
    }

    public final void setFeelslike(double feelslike) {
        this.feelslike = feelslike;
    }

    public final void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public final void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public final void setTemp(double temp) {
        this.temp = temp;
    }

    public final void setTempmax(double tempmax) {
        this.tempmax = tempmax;
    }

    public final void setTempmin(double tempmin) {
        this.tempmin = tempmin;
    }
}
