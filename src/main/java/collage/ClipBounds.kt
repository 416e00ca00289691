package collage

/** The cell rectangle TemplateDataSource builds: the same class as geometry.Bounds. */
typealias ClipBounds = geometry.Bounds
