/*
 * Checks under Robolectric with native graphics that a text sticker's style and placement survive
 * a trip through TemplateDatabase and back onto a sticker canvas. The test styles a sticker,
 * places it, snapshots it with toTextInfo, stores the row under a new template, reads it back and
 * compares each field, then rebuilds a sticker from that row and snapshots it again.
 */
package app.poster.db

import android.graphics.Color
import android.text.Layout
import android.view.View
import app.drawable.TextInfo
import app.drawable.TextSticker
import app.font.TemplateInfo
import com.xiaopo.flying.sticker.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Measured and laid out at exactly 1000×1000 px, so placed stickers have a real canvas size to
     * work against.
     */
    private fun canvas(): StickerView {
        val view = StickerView(context)
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        view.measure(size, size)
        view.layout(0, 0, 1000, 1000)
        return view
    }

    @Test
    fun textStickerStateRoundTrip() {
        val sticker = TextSticker(context)
        sticker.styleData = TextInfo()
        sticker.setText("Big Sale").setTextSizeScaled(50f).setTextColor(Color.BLUE)
        sticker.alignment = Layout.Alignment.ALIGN_NORMAL
        sticker.setLetterSpacing(5f)
        sticker.setUnderline(true)
        sticker.setEmbossEnabled(true)
        sticker.shadowRadius = 4
        sticker.backgroundColor = Color.YELLOW
        sticker.listMarker = "1."
        sticker.order = 3
        sticker.buildLayout()
        canvas().addSticker(sticker, 3, 1000f, 1000f, 400f, 500f, 1f, 30f)
        // Scaling by 1.5 about (400, 500) leaves that point fixed, so the row should show scale
        // 1.5 with the centre still at 400, 500.
        sticker.matrix.postScale(1.5f, 1.5f, 400f, 500f)

        val db = TemplateDatabase(context)
        // The returned row id becomes the templateId that links the text row to this template.
        val templateId = db.insertTemplate(TemplateInfo(ratio = "1:1")).toInt()
        val saved = sticker.toTextInfo()
        saved.templateId = templateId
        db.insertTextInfo(saved)

        val rows = db.queryTextInfos(templateId)
        assertEquals(1, rows.size)
        val row = rows[0]
        assertEquals("Big Sale", row.text)
        assertEquals(Color.BLUE, row.textColor)
        assertEquals(Color.YELLOW, row.bgColor)
        assertEquals(3, row.order)
        // ALIGN_NORMAL is expected to be stored as 0.
        assertEquals(0, row.fontAlignment)
        assertEquals(1, row.underline)
        assertEquals(4, row.shadowProgress)
        assertEquals("1.", row.symbolBullet)
        assertTrue(row.isEmboss)
        assertEquals(5f, row.letterSpacing, 0.001f)
        assertEquals(50f, row.textSize, 0.001f)
        assertEquals(1.5f, row.scale, 0.001f)
        assertEquals(400f, row.posX, 0.5f)
        assertEquals(500f, row.posY, 0.5f)
        assertEquals(30f, row.rotation, 0.1f)

        // Restored as the export does: size times scale, centre and rotation from the row.
        val restored = TextSticker(context)
        restored.styleData = row
        // The size passed is 50 × 1.5 = 75 and addSticker below gets 1f in the same place as
        // before, so the scale is carried in the text size rather than the matrix.
        restored.setText(row.text).setTextSizeScaled(row.textSize * row.scale).setTextColor(row.textColor)
        restored.alignment = restored.toAlignment(row.fontAlignment)
        restored.setLetterSpacing(row.letterSpacing)
        restored.buildLayout()
        canvas().addSticker(restored, row.order, 1000f, 1000f, row.posX, row.posY, 1f, row.rotation)
        val again = restored.toTextInfo()
        assertEquals(row.text, again.text)
        assertEquals(row.posX, again.posX, 0.5f)
        assertEquals(row.posY, again.posY, 0.5f)
        assertEquals(row.rotation, again.rotation, 0.1f)
        // Allows 5% of the first width, e.g. up to 15 px on a 300 px sticker, since a layout
        // rebuilt at size 75 need not match the scaled one exactly.
        assertEquals(saved.width, again.width, saved.width * 0.05f)
        db.close()
    }
}
