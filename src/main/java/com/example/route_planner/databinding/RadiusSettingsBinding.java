/*
 * Holds typed references to the views of a radius settings screen: a seek bar with its label,
 * value and unit texts, a title and a save button, all set once by the constructor.
 */
package com.example.route_planner.databinding;

import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RadiusSettingsBinding {
 @NonNull
    public final Button saveButton;

    @NonNull
    public final TextView radiusLabel;

    @NonNull
    public final TextView radiusValue ;
    @NonNull
    public final SeekBar radiusSeekBar;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView unitText;

    /**
     * Positional order here is radiusLabel, radiusSeekBar, radiusValue, titleText, saveButton,
     * unitText; three texts come first, so a mix-up still compiles.
     */
    public RadiusSettingsBinding(@NonNull ConstraintLayout rootView,
    @NonNull TextView radiusLabel, @NonNull SeekBar radiusSeekBar ,@NonNull  TextView radiusValue , @NonNull TextView titleText,@NonNull Button saveButton , @NonNull TextView unitText){
        this.radiusLabel=radiusLabel;
        this.radiusSeekBar=radiusSeekBar;
        this.radiusValue=radiusValue;
        this.titleText=titleText;
        this.saveButton=saveButton;
        this.unitText=unitText;
    }
}
