/*
 * Launches app screens from a Context, with static entry points for Java callers. The bottom
 * navigation launch first fetches global settings through a Koin-injected use case on a background
 * coroutine. It turns them into a home_enabled extra, then starts the activity as a fresh task.
 */
package com.weldaza.fma.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.weldaza.fma.core.domain.WapGlobalSettings2
import com.weldaza.fma.feature.buy.BuyServicesActivity
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.views.InitLocationActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

object NavigationActivityHelper {

  private fun getWapGlobalSettings(lazy : Lazy<GetWapGlobalSettings>) : GetWapGlobalSettings = lazy.value

  @JvmStatic
  fun createBuyServicesIntent(context: Context?, args: Bundle?) : Intent {
    return Intent(context, BuyServicesActivity::class.java).also {
      // args must be non-null, because a null Bundle throws here.
      it.putExtras(args!!)
    }
  }

  @JvmStatic
  fun startBottomNavigation(context: Context)
  {
    startBottomNavigationActivity(context)
  }

  @JvmStatic
  fun startBottomNavigationActivity(
    context: Context,
    extras: Bundle = Bundle()){
    // inject returns a Lazy, so the use case is resolved only when it is first read inside the
    // coroutine.
    val inject: Lazy<GetWapGlobalSettings> = KoinJavaComponent.inject(GetWapGlobalSettings::class.java)

    GlobalScope.launch {
      val intent = Intent()

      var wapGlobalSettings: WapGlobalSettings2?

      try {
        // If fetching settings fails, both catches swallow the error and the activity still
        // starts, just without home_enabled.
        wapGlobalSettings = getWapGlobalSettings(inject).invoke()

        try {
          extras.putBoolean(
            "home_enabled", !wapGlobalSettings.hideHomeScreen
          )
        } catch (ignored: Exception) {
        }
      } catch (ignored: Exception) {
      }

      intent.setClass(context, BottomNavigationActivity::class.java)
      // CLEAR_TASK with NEW_TASK removes the task's existing activities so bottom navigation
      // becomes its root, and NEW_TASK also allows starting from a non-activity Context.
      intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK
              or Intent.FLAG_ACTIVITY_NEW_TASK)
      intent.putExtras(extras)
      context.startActivity(intent)
    }
  }

  fun startActivity(context: Context, cls : Class<*>)
  {
    val intent = Intent()
    intent.setClass(context, cls)
    context.startActivity(intent)
  }

  fun startInitLocationActivity(
    context: Context,
    showUpNavigation: Boolean = false,
    region: String? = null
  ) {
    val intent = Intent()
    intent.setClass(context, InitLocationActivity::class.java)
    intent.putExtra("showUpNavigation", showUpNavigation)
    intent.putExtra("region", region)
    context.startActivity(intent)
  }

  @JvmStatic
  fun startSplashActivity(context: Context) {
    startActivity(context, SplashActivity::class.java)
  }
}
