// Stand-in for the GDT ad SDK (com.qq.e, not served by any registry; the ad service is not rebuilt).
package com.qq.e.ads.nativ

/** Width and height of a native ad view, in px or as layout params' MATCH_PARENT / WRAP_CONTENT. */
class ADSize(val width: Int, val height: Int)
