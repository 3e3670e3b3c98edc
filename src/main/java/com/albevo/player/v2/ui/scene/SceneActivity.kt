package com.albevo.player.v2.ui.scene

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The scene screen on its own ("/musicScene"): it only hosts SceneFragment. */
class SceneActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SceneFragment.newInstance())
                .commit()
        }
    }
}
