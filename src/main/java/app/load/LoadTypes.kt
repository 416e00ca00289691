package app.load

/** The parts of a RequestInfo; no caller reads their members. */
interface LoadKey

interface LoadEntry

interface LoadCallback
