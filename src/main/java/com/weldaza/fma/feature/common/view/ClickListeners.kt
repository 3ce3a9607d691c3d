package com.weldaza.fma.feature.common.view

import android.view.View

fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }

/** Runs [action] on a click, once per quick series of clicks. */
fun View.setSafeOnClickListener(action: () -> Unit) = setOnClickListener(SingleClick { action() })

fun View.setOnSingleClickListener(action: () -> Unit) = setOnClickListener(SingleClick { action() })

/** Runs a button's [action] on a click, once per quick series of clicks. */
fun View.setupActionClick(action: () -> Unit) = setSafeOnClickListener(action)

/** Runs [action] on a click, once per quick series of clicks. */
fun View.setClickAction(action: () -> Unit) = setSafeOnClickListener(action)
