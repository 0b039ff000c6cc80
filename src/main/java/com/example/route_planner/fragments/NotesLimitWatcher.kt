/*
 * After every edit of the notes field, refreshes the owner's counter label with the field's
 * current length over 100.
 */
package com.example.route_planner.fragments

import android.text.Editable
import android.text.TextWatcher

/**
 * Updates the notes character counter label.
 */
class NotesLimitWatcher(private val owner: StopEditorFragment) : TextWatcher {
    
    override fun beforeTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    
    override fun onTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    
    override fun afterTextChanged(editable: Editable) {
        // The count is the full field length, not the size of the edit, so a field holding 42
        // characters shows 42/100.
        owner.limitView.text = "${owner.notesEditText.length()}/100"
    }
}
