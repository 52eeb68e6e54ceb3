package me.zephyr.arch.app

/** A fragment of the arch screens, as its visibility callbacks receive it. */
interface IArchFragment
