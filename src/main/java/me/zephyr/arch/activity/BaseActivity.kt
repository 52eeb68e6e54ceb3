package me.zephyr.arch.activity

/**
 * A screen that names its layout with [getLayoutId].
 */
abstract class BaseActivity : ArchActivity() {

    abstract fun getLayoutId(): Int

    override fun layoutId(): Int = getLayoutId()
}
