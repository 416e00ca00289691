package app.util2

/** Holder of view-id helpers; callers only take the instance. */
object ViewIds
