package com.evlenor.postermaker.screens

import com.evlenor.postermaker.collage.svgandroid.SvgParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ratio.SizeRatio

/** Every frame FrameAdapter offers has its cells under customSvg/W_H/N.svg for each collage size. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CollageFramesTest {
    private val sizes = listOf(1280 to 720, 1080 to 1620, 1080 to 810, 1080 to 567, 1080 to 540, 1080 to 1080,
        1080 to 360, 1025 to 390, 1080 to 270, 1080 to 1440, 1080 to 720, 1080 to 864)

    private fun cells(w: Int, h: Int, position: Int): Int {
        val ratio = SizeRatio(w, h)
        val parser = SvgParser()
        parser.inputStream = RuntimeEnvironment.getApplication().assets.open("customSvg/${ratio.width}_${ratio.height}/$position.svg")
        return parser.parse().paths.size
    }

    @Test
    fun everySizeHasAllFramesWithTheirCellCounts() {
        for ((w, h) in sizes) {
            for (position in 1..29) assert(cells(w, h, position) >= 1)
            assertEquals(3, cells(w, h, 5))
            assertEquals(4, cells(w, h, 4))
            assertEquals(9, cells(w, h, 13))
        }
    }
}
