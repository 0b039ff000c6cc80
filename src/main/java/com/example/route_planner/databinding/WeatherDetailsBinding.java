/*
 * Holds typed references to the views of a weather details screen: a header with weather icon,
 * temperature, city, date, time, description and sunrise texts, four icons, and seven metric cards
 * (feels-like, gust, humidity, max and min temperature, pressure, wind), each with a label and a
 * value text. The constructor copies every argument into its final field and keeps no reference to
 * the root layout.
 */
package com.example.route_planner.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;

public final class WeatherDetailsBinding {
    /**
     * Each metric uses a triple of fields: a CardView, a label TextView and a value TextView; the
     * same pattern repeats for gust, humidity, maxTemp, minTemp, pressure and wind.
     */
    @NonNull
    public final CardView feelsLikeCard;
    @NonNull
    public final TextView feelsLikeLabel;
    @NonNull
    public final TextView feelsLikeText;


    @NonNull
    public final CardView gustCard;
    @NonNull
    public final TextView gustLabel;
    @NonNull
    public final TextView gustText;


    @NonNull
    public final CardView humidityCard;
    @NonNull
    public final TextView humidityLabel;
    @NonNull
    public final TextView humidityText;


    @NonNull
    public final CardView maxTempCard;
    @NonNull
    public final TextView maxTempLabel;
    @NonNull
    public final TextView maxTempText;


    @NonNull
    public final CardView minTempCard;
    @NonNull
    public final TextView minTempLabel;

    @NonNull
    public final TextView minTempText;

    /**
     * The four icons are filled from the end of the constructor's list except weatherIcon, which
     * is passed second, right after transition.
     */
    @NonNull
    public final ImageView cloudIcon;
    @NonNull
    public final ImageView sunIcon;
    @NonNull
    public final ImageView weatherIcon;
    @NonNull
    public final ImageView windIcon;

    @NonNull
    public final CardView pressureCard;
    @NonNull
    public final TextView pressureLabel;
    @NonNull
    public final TextView pressureText;

    @NonNull
    public final TextView temperatureText;

    @NonNull
    public final TextView timeText;
        @NonNull
    public final CardView windCard;

    @NonNull
    public final TextView windLabel;

    @NonNull
    public final TextView windText;
   @NonNull
    public final TextView cityText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView sunriseText;

    /**
     * Typed as a plain View, so callers get only View methods without a cast.
     */
    @NonNull
    public final View transition;
   /**
    * Positional order is transition, weatherIcon, temperatureText, then the seven card triples in
    * the order feels-like, gust, humidity, maxTemp, minTemp, pressure, wind, then city, date,
    * description and sunrise texts, cloudIcon, sunIcon, timeText and windIcon; most of these are
    * TextViews, so a misplaced argument still compiles.
    */
   public WeatherDetailsBinding(@NonNull ConstraintLayout rootView,
     View transition, @NonNull ImageView weatherIcon, @NonNull TextView temperatureText,
            @NonNull CardView feelslikecard, @NonNull TextView feelslikelabel, @NonNull TextView feelslikeText, @NonNull CardView gustcard, @NonNull TextView gustlabel, @NonNull TextView gustText, @NonNull CardView humiditiycard, @NonNull
        TextView humidityLabel, @NonNull TextView humidityText, @NonNull CardView maxTempCard, @NonNull TextView maxTempLabel, @NonNull TextView maxTempText, @NonNull CardView minTempCard, @NonNull TextView minTempLabel,
   @NonNull TextView minTempText, @NonNull CardView pressureCard, @NonNull TextView pressureLabel, @NonNull TextView pressureText,
    @NonNull CardView windCard, @NonNull TextView windLabel, @NonNull TextView windText, @NonNull TextView cityText, @NonNull TextView dateText, @NonNull TextView descriptionText,
     @NonNull TextView sunriseText, @NonNull ImageView cloudIcon, @NonNull ImageView sunIcon, @NonNull TextView timeText, @NonNull ImageView windIcon) {
        this.transition=transition;
        this.weatherIcon=weatherIcon;
        this.temperatureText=temperatureText;
        // Lowercase parameter names such as feelslikecard and humiditiycard map onto the
        // camel-case fields.
        this.feelsLikeCard=feelslikecard;
        this.feelsLikeLabel=feelslikelabel;
        this.feelsLikeText=feelslikeText;
        this.gustCard=gustcard;
        this.gustLabel=gustlabel;
        this.gustText=gustText;
        this.humidityCard=humiditiycard;
        this.humidityLabel=humidityLabel;
        this.humidityText=humidityText;
        this.maxTempCard=maxTempCard;
        this.maxTempLabel=maxTempLabel;
        this.maxTempText=maxTempText;
        this.minTempCard=minTempCard;
        this.minTempLabel=minTempLabel;
        this.minTempText=minTempText;
        this.pressureCard=pressureCard;
        this.pressureLabel=pressureLabel;
        this.pressureText=pressureText;
        this.windCard=windCard;
        this.windLabel=windLabel;
        this.windText=windText;
        this.cityText=cityText;
        this.dateText=dateText;
        this.descriptionText=descriptionText;
         this.sunriseText=sunriseText;
        this.cloudIcon=cloudIcon;
        this.sunIcon=sunIcon;
        this.timeText=timeText;
        this.windIcon=windIcon;
    }
}
