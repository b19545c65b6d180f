package com.ralvevex.app13351.util.extension.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.util.extension.destroy as destroyLayout

fun SwipeRefreshLayout.destroy() = destroyLayout()
