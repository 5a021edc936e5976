package net.zalrenor.chuongchanhniem.features.app.presentation

import androidx.activity.ComponentActivity

/** The app's host activity; the bell notification opens it. Its content belongs to the app's start (J1). */
class MainHostActivity : ComponentActivity()
