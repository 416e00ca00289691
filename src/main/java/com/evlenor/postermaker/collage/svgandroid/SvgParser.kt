/*
 * Reads an SVG from inputStream with a pull parser, which must be set before parse() and is closed
 * when parsing ends. One matrix is kept per open element: each start tag pushes its parent's
 * matrix combined with its own transform, and each end tag pops it. Shapes are built by shape(),
 * with path data read by pathData() and arcs by arc(). They are then moved by the matrix at their
 * depth. The view box comes from the svg element's viewBox, or from its width and height.
 */
package com.evlenor.postermaker.collage.svgandroid

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Reads a collage frame SVG: its view box and one Path per shape (path, rect, circle, ellipse,
 * polygon, polyline), with the transforms of the shape and its groups applied.
 */
class SvgParser {

    class SvgPath(val path: Path)

    /**
     * The paths already carry their element transforms but are not scaled to the view box.
     */
    class SvgDocument(val viewBox: RectF, val paths: List<SvgPath>)

    var inputStream: InputStream? = null

    fun parse(): SvgDocument {
        val parser = Xml.newPullParser()
        // With namespace processing off, attributes are found by their plain names through attr().
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(inputStream, null)
        val viewBox = RectF()
        val paths = ArrayList<SvgPath>()
        val transforms = ArrayList<Matrix>()
        inputStream.use {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> {
                        // Copies the parent's matrix, or identity at the top, so changes here
                        // never touch the parent.
                        val m = Matrix(transforms.lastOrNull() ?: Matrix())
                        // Pre-concatenating applies the element's own transform first: a group
                        // with translate(10,0) holding scale(2) moves (1,0) to (2,0), then to
                        // (12,0).
                        parser.attr("transform")?.let { m.preConcat(parseTransform(it)) }
                        // Every element pushes, shape or not, so the pop on each end tag stays
                        // paired with it.
                        transforms.add(m)
                        if (parser.name == "svg") {
                            val box = parser.attr("viewBox")?.let { numbers(it) }
                            if (box != null && box.size == 4) {
                                // viewBox values are min-x, min-y, width, height: "10 20 100 50"
                                // becomes the rectangle 10,20 to 110,70.
                                viewBox.set(box[0], box[1], box[0] + box[2], box[1] + box[3])
                            } else {
                                // Missing width or height counts as 0; num() takes the first
                                // number, so "300px" gives 300.
                                viewBox.set(0f, 0f, parser.num("width"), parser.num("height"))
                            }
                        }
                        shape(parser)?.let {
                            it.transform(m)
                            paths.add(SvgPath(it))
                        }
                    }
                    // Pops the matrix pushed by the matching start tag.
                    XmlPullParser.END_TAG -> transforms.removeAt(transforms.size - 1)
                }
            }
        }
        return SvgDocument(viewBox, paths)
    }

    private fun XmlPullParser.attr(name: String): String? = getAttributeValue(null, name)

    /**
     * Takes the first number found in the attribute, or 0 when the attribute is missing or holds
     * none.
     */
    private fun XmlPullParser.num(name: String): Float =
        attr(name)?.let { numbers(it).firstOrNull() } ?: 0f

    private fun shape(p: XmlPullParser): Path? = when (p.name) {
        "path" -> p.attr("d")?.let { pathData(it) }
        "rect" -> Path().apply {
            val rx = p.num("rx")
            // When ry is absent, it takes rx's value, so one radius rounds both ways; with both 0
            // a plain rectangle is added.
            val ry = if (p.attr("ry") != null) p.num("ry") else rx
            val r = RectF(p.num("x"), p.num("y"), p.num("x") + p.num("width"), p.num("y") + p.num("height"))
            if (rx > 0f || ry > 0f) addRoundRect(r, rx, ry, Path.Direction.CW) else addRect(r, Path.Direction.CW)
        }
        "circle" -> Path().apply { addCircle(p.num("cx"), p.num("cy"), p.num("r"), Path.Direction.CW) }
        "ellipse" -> Path().apply {
            val cx = p.num("cx")
            val cy = p.num("cy")
            addOval(RectF(cx - p.num("rx"), cy - p.num("ry"), cx + p.num("rx"), cy + p.num("ry")), Path.Direction.CW)
        }
        "polygon", "polyline" -> p.attr("points")?.let { points ->
            val n = numbers(points)
            Path().apply {
                var i = 0
                // Numbers are taken in pairs. A trailing odd number is ignored, and fewer than two
                // numbers give an empty path.
                while (i + 1 < n.size) {
                    if (i == 0) moveTo(n[0], n[1]) else lineTo(n[i], n[i + 1])
                    i += 2
                }
                // Only a polygon joins its last point back to its first; a polyline stays open.
                if (p.name == "polygon") close()
            }
        }
        else -> null
    }

    /**
     * Splits on anything that is not part of a number, so "10-5" gives 10 and -5, ".5.5" gives 0.5
     * and 0.5, and "1e3" gives 1000.
     */
    private fun numbers(s: String): List<Float> =
        NUMBER.findAll(s).map { it.value.toFloat() }.toList()

    /**
     * Functions are combined left to right by pre-concatenation, so the leftmost acts last on a
     * point. Names not handled here add identity.
     */
    private fun parseTransform(s: String): Matrix {
        val result = Matrix()
        for (m in Regex("(\\w+)\\s*\\(([^)]*)\\)").findAll(s)) {
            val v = numbers(m.groupValues[2])
            val t = Matrix()
            when (m.groupValues[1]) {
                "matrix" -> if (v.size == 6) t.setValues(floatArrayOf(v[0], v[2], v[4], v[1], v[3], v[5], 0f, 0f, 1f))
                "translate" -> t.setTranslate(v.getOrElse(0) { 0f }, v.getOrElse(1) { 0f })
                "scale" -> t.setScale(v.getOrElse(0) { 1f }, v.getOrElse(1) { v.getOrElse(0) { 1f } })
                "rotate" -> t.setRotate(v.getOrElse(0) { 0f }, v.getOrElse(1) { 0f }, v.getOrElse(2) { 0f })
            }
            result.preConcat(t)
        }
        return result
    }

    /** SVG path data: M L H V C S Q T A Z, absolute and relative. */
    private fun pathData(d: String): Path {
        val path = Path()
        var x = 0f
        var y = 0f
        var startX = 0f
        var startY = 0f
        var ctrlX = 0f
        var ctrlY = 0f
        var last = ' '
        // Each match is one command letter with the text up to the next letter.
        for (m in Regex("([MmLlHhVvCcSsQqTtAaZz])([^MmLlHhVvCcSsQqTtAaZz]*)").findAll(d)) {
            val cmd = m.groupValues[1][0]
            val v = numbers(m.groupValues[2])
            val rel = cmd.isLowerCase()
            var i = 0
            // A command repeats while numbers remain, so "L 1 2 3 4" draws two lines. Z always
            // runs once.
            do {
                when (cmd.uppercaseChar()) {
                    'M' -> {
                        x = (if (rel) x else 0f) + v[i]; y = (if (rel) y else 0f) + v[i + 1]
                        // Only the first pair of an M moves and starts a subpath; further pairs
                        // draw lines.
                        if (i == 0) { path.moveTo(x, y); startX = x; startY = y } else path.lineTo(x, y)
                        i += 2
                    }
                    'L' -> { x = (if (rel) x else 0f) + v[i]; y = (if (rel) y else 0f) + v[i + 1]; path.lineTo(x, y); i += 2 }
                    'H' -> { x = (if (rel) x else 0f) + v[i]; path.lineTo(x, y); i += 1 }
                    'V' -> { y = (if (rel) y else 0f) + v[i]; path.lineTo(x, y); i += 1 }
                    'C' -> {
                        val bx = if (rel) x else 0f
                        val by = if (rel) y else 0f
                        path.cubicTo(bx + v[i], by + v[i + 1], bx + v[i + 2], by + v[i + 3], bx + v[i + 4], by + v[i + 5])
                        // The second control point is kept so a following S can reflect it.
                        ctrlX = bx + v[i + 2]; ctrlY = by + v[i + 3]
                        x = bx + v[i + 4]; y = by + v[i + 5]
                        i += 6
                    }
                    'S' -> {
                        val bx = if (rel) x else 0f
                        val by = if (rel) y else 0f
                        // After C or S, the first control point is the previous second control
                        // reflected through the current point: control (4,0) at point (5,0) gives
                        // (6,0). Otherwise it is the current point.
                        val c1x = if (last in "CcSs") 2 * x - ctrlX else x
                        val c1y = if (last in "CcSs") 2 * y - ctrlY else y
                        path.cubicTo(c1x, c1y, bx + v[i], by + v[i + 1], bx + v[i + 2], by + v[i + 3])
                        ctrlX = bx + v[i]; ctrlY = by + v[i + 1]
                        x = bx + v[i + 2]; y = by + v[i + 3]
                        i += 4
                    }
                    'Q' -> {
                        val bx = if (rel) x else 0f
                        val by = if (rel) y else 0f
                        // The control point is kept for a following T.
                        ctrlX = bx + v[i]; ctrlY = by + v[i + 1]
                        x = bx + v[i + 2]; y = by + v[i + 3]
                        path.quadTo(ctrlX, ctrlY, x, y)
                        i += 4
                    }
                    'T' -> {
                        // After Q or T, the control is reflected through the current point the
                        // same way; otherwise it is the current point.
                        ctrlX = if (last in "QqTt") 2 * x - ctrlX else x
                        ctrlY = if (last in "QqTt") 2 * y - ctrlY else y
                        x = (if (rel) x else 0f) + v[i]; y = (if (rel) y else 0f) + v[i + 1]
                        path.quadTo(ctrlX, ctrlY, x, y)
                        i += 2
                    }
                    'A' -> {
                        val ex = (if (rel) x else 0f) + v[i + 5]
                        val ey = (if (rel) y else 0f) + v[i + 6]
                        // The numbers are rx, ry, rotation, large-arc flag, sweep flag and the end
                        // point; only the end point is made relative.
                        arc(path, x, y, v[i], v[i + 1], v[i + 2], v[i + 3] != 0f, v[i + 4] != 0f, ex, ey)
                        x = ex; y = ey
                        i += 7
                    }
                    'Z' -> { path.close(); x = startX; y = startY }
                }
                // The command is remembered so S and T can tell whether the previous segment's
                // control point applies.
                last = cmd
            } while (i < v.size && cmd.uppercaseChar() != 'Z')
        }
        return path
    }

    /** An elliptic arc from (x0,y0) to (x,y) in SVG endpoint form. */
    private fun arc(path: Path, x0: Float, y0: Float, rxIn: Float, ryIn: Float, angle: Float,
                    large: Boolean, sweep: Boolean, x: Float, y: Float) {
        var rx = abs(rxIn)
        var ry = abs(ryIn)
        // A zero radius draws a straight line to the end point.
        if (rx == 0f || ry == 0f) { path.lineTo(x, y); return }
        val phi = Math.toRadians(angle.toDouble())
        val cosPhi = cos(phi)
        val sinPhi = sin(phi)
        val dx = (x0 - x) / 2.0
        val dy = (y0 - y) / 2.0
        // The half-difference of the end points, rotated into the ellipse's own axes.
        val x1 = cosPhi * dx + sinPhi * dy
        val y1 = -sinPhi * dx + cosPhi * dy
        val lambda = x1 * x1 / (rx * rx) + y1 * y1 / (ry * ry)
        // Radii too small to span the end points are scaled up until the ellipse just fits. From
        // (0,0) to (10,0) with radius 2, lambda is 6.25 and the radius becomes 5.
        if (lambda > 1) { rx *= sqrt(lambda).toFloat(); ry *= sqrt(lambda).toFloat() }
        val num = rx * rx * ry * ry - rx * rx * y1 * y1 - ry * ry * x1 * x1
        val den = rx * rx * y1 * y1 + ry * ry * x1 * x1
        // Negative values from rounding are clamped to 0 so sqrt never gives NaN.
        var k = sqrt((num / den).coerceAtLeast(0.0))
        // Of the two possible centres, the flags choose one by the sign of k.
        if (large == sweep) k = -k
        val cx1 = k * rx * y1 / ry
        val cy1 = -k * ry * x1 / rx
        val cx = cosPhi * cx1 - sinPhi * cy1 + (x0 + x) / 2.0
        // The centre is rotated back and shifted to the midpoint of the end points. For (0,0) to
        // (10,0) with radius 5, it is (5,0).
        val cy = sinPhi * cx1 + cosPhi * cy1 + (y0 + y) / 2.0
        fun ang(ux: Double, uy: Double, vx: Double, vy: Double): Double {
            // The clamp keeps acos within its domain despite rounding; the sign of the cross
            // product gives the turn direction.
            val a = acos(((ux * vx + uy * vy) / (sqrt(ux * ux + uy * uy) * sqrt(vx * vx + vy * vy))).coerceIn(-1.0, 1.0))
            return if (ux * vy - uy * vx < 0) -a else a
        }
        val start = ang(1.0, 0.0, (x1 - cx1) / rx, (y1 - cy1) / ry) + phi
        var delta = ang((x1 - cx1) / rx, (y1 - cy1) / ry, (-x1 - cx1) / rx, (-y1 - cy1) / ry)
        // With sweep set, delta is made positive, otherwise negative. In the example above, the
        // start angle is 180° and the sweep is 180° or -180°.
        if (!sweep && delta > 0) delta -= 2 * PI else if (sweep && delta < 0) delta += 2 * PI
        // A rotated ellipse is drawn unrotated; circles, the usual case, don't care.
        path.arcTo(RectF((cx - rx).toFloat(), (cy - ry).toFloat(), (cx + rx).toFloat(), (cy + ry).toFloat()),
            Math.toDegrees(start).toFloat(), Math.toDegrees(delta).toFloat(), false)
    }

    private companion object {
        /**
         * An optional sign, then digits with an optional fraction or a leading-dot fraction, then
         * an optional exponent.
         */
        val NUMBER = Regex("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?")
    }
}
