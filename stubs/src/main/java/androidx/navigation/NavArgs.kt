// Stand-in for androidx.navigation.NavArgs (navigation-common, Android-only): marker of Safe-Args argument classes.
package androidx.navigation

interface NavArgs
