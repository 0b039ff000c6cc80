/*
 * Inflates the voice navigation layout and wires the back, mic and clear buttons and the keyboard
 * action to listener classes. It keeps a Firebase value listener on the database root for as long
 * as the activity lives.
 */
package com.example.route_planner.activities

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.example.route_planner.databinding.ActivityVoiceNavigationBinding
import com.google.firebase.database.FirebaseDatabase

/**
 * Say or type a place: the search opens it in the maps app.
 */
class VoiceNavigation : AppCompatActivity() {
    private val bannerListener = BannerValueListener(this)

    lateinit var binding: ActivityVoiceNavigationBinding

    /**
     * Registered in a property initializer so that it exists before the activity starts, which
     * registerForActivityResult requires; results go to CompositeCallbackHandler.
     */
    val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CompositeCallbackHandler(1, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoiceNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.back.setOnClickListener(ClickDispatcher(4, this))
        binding.mic.setOnClickListener(MultiClickListener(2, this))
        binding.clear.setOnClickListener(ButtonClickListener(3, this))
        binding.locationInput.setOnEditorActionListener(EditorActionHandler(this, 2))

        FirebaseDatabase.getInstance().reference.addValueEventListener(bannerListener)
    }

    override fun onDestroy() {
        // Removing the same listener instance that onCreate added stops Firebase from calling into
        // a destroyed activity.
        FirebaseDatabase.getInstance().reference.removeEventListener(bannerListener)
        super.onDestroy()
    }
}
