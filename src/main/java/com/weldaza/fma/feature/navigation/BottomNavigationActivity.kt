package com.weldaza.fma.feature.navigation

import android.os.Bundle
import app.databinding.BottomNavigationBinding
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

/** The app's main screen: the tabs of the selected studio over the bottom navigation bar. */
class BottomNavigationActivity : BmaAppCompatActivity() {

    private lateinit var binding: BottomNavigationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BottomNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
