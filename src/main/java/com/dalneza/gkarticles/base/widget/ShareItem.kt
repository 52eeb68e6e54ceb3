package com.dalneza.gkarticles.base.widget

/** One share target: its name and icon, and the platform and share type it stands for. */
data class ShareItem(val titleRes: Int, val iconRes: Int, val platform: String, val shareType: String?)
