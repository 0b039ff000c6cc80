package com.example.route_planner.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Started by Home by name only; nothing in the code gives it more than a screen that opens.
 */
class Spillover : AppCompatActivity()
