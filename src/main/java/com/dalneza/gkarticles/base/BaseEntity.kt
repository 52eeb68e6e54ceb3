package com.dalneza.gkarticles.base

/**
 * Base of the app's data objects, which parse from the backend's JSON and travel in Parcels.
 */
abstract class BaseEntity
