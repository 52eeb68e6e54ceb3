// Stand-in for the GDT ad SDK (com.qq.e, not served by any registry; the ad service is not rebuilt).
package com.qq.e.comm.util

class AdError(val errorCode: Int, val errorMsg: String?)
