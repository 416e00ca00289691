/*
 * Stores poster templates in a local SQLite database with three tables. The first table has one
 * row per template. The other two hold text-layer rows and component rows, and each of those
 * points back to its template through a TEMPLATE_ID column. insertTemplate returns the id SQLite
 * gives the new template row, and queryTextInfos, queryStickerInfos and deleteTemplate select rows
 * by that id, while getTemplateList lists the template rows alone. Every read maps cursor columns
 * by position, so the column order in the CREATE TABLE strings must stay in step with the indexes
 * in the query methods. Each insert, query and delete method opens the database, does its work and
 * closes it again.
 */
package app.poster.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.drawable.ElementInfo
import app.drawable.TextInfo
import app.font.TemplateInfo

/**
 * As a SQLiteOpenHelper, it builds the tables in onCreate the first time the database file is
 * opened. onUpgrade rebuilds them when DATABASE_VERSION is raised above the version stored in the
 * file.
 */
class TemplateDatabase : SQLiteOpenHelper {

    /**
     * Passes null as the cursor factory, so the platform's default cursor is used; the file name
     * and version come from the companion constants.
     */
    constructor(context: Context?) : super(
        context,
        DATABASE,
        null,
        DATABASE_VERSION
    )

    override fun onCreate(db: SQLiteDatabase) {
        // TEMPLATE_ID is INTEGER PRIMARY KEY, so SQLite fills it with the new rowid when
        // insertTemplate leaves it out. getTemplateList reads these columns by position, from 0
        // for the id to 20 for SAVE_IMAGE, so a new column belongs at the end with a read at its
        // new index. Most columns are declared TEXT, so numbers put into them are stored as text
        // and come back through SQLite's conversion in getInt and getFloat.
        val createTemplateQuery = "CREATE TABLE " + TABLE_TEMPLATES + "(" +
                TEMPLATE_ID + " INTEGER PRIMARY KEY," +
                TEMPLATE_THUMB_URI + " TEXT," +
                TEMPLATE_FRAME_NAME + " TEXT," +
                TEMPLATE_RATIO + " TEXT," +
                TEMPLATE_PROFIlE_TYPE + " TEXT," +
                TEMPLATE_SEEK_VALUE + " TEXT," +
                TEMPLATE_TYPE + " TEXT," +
                TEMPLATE_TEMP_PATH + " TEXT," +
                TEMPLATE_TEMP_COLOR + " TEXT," +
                TEMPLATE_OVERLAY_NAME + " TEXT," +
                TEMPLATE_OVERLAY_OPACITY + " TEXT," +
                TEMPLATE_OVERLAY_BLUR + " TEXT," +
                TEMPLATE_GRADIENT_START_COLOR + " TEXT," +
                TEMPLATE_GRADIENT_END_COLOR + " TEXT," +
                TEMPLATE_GRADIENT_STYLE + " TEXT," +
                TEMPLATE_GRADIENT_DIRECTION + " TEXT," +
                TEMPLATE_GRADIENT_PERCENTAGE + " TEXT," +
                TEMPLATE_ORIENTATION + " INTEGER," +
                TEMPLATE_WIDTH + " INTEGER," +
                TEMPLATE_HEIGHT + " INTEGER," +
                TEMPLATE_SAVE_IMAGE + " TEXT DEFAULT ''" +
                ")"

        // Holds one row per text layer. Its TEMPLATE_ID is TEXT, so an Int id is stored as decimal
        // text, which is why queryTextInfos compares against a quoted value. queryTextInfos reads
        // indexes 0 to 60 in exactly this order. FIELD_ONE, FIELD_THREE, FIELD_FOUR and
        // autoAlignment are paired by insertTextInfo and queryTextInfos with textCase,
        // gradientAngle, strikethrough and curveAmount.
        val createTextInfoQuery = "CREATE TABLE " + TABLE_TEXT_INFO + "(" +
                TEXT_INFO_ID + " INTEGER PRIMARY KEY," +
                TI_TEMPLATE_ID + " TEXT," +
                TI_TEXT + " TEXT," +
                TI_FONT_NAME + " TEXT," +
                TI_TEXT_COLOR + " TEXT," +
                TI_TEXT_ALPHA + " TEXT," +
                TI_SHADOW_COLOR + " TEXT," +
                TI_SHADOW_PROGRESS + " TEXT," +
                TI_BG_DRAWABLE + " TEXT," +
                TI_BG_COLOR + " TEXT," +
                TI_BG_ALPHA + " TEXT," +
                TI_POS_X + " TEXT," +
                TI_POS_Y + " TEXT," +
                TI_WIDTH + " TEXT," +
                TI_HEIGHT + " TEXT," +
                TI_ROTATION + " TEXT," +
                TI_TYPE + " TEXT," +
                TI_ORDER + " TEXT," +
                TI_X_ROTATE_PROGRESS + " TEXT," +
                TI_Y_ROTATE_PROGRESS + " TEXT," +
                TI_Z_ROTATE_PROGRESS + " TEXT," +
                TI_CURVE_PROGRESS + " TEXT," + TI_OUTER_COLOR + " TEXT," + TI_OUTER_WIDTH + " TEXT," + TI_FIELD_ONE + " TEXT," +
                TI_FIELD_TWO + " TEXT," + TI_FIELD_THREE + " TEXT," + TI_FIELD_FOUR + " TEXT," + TI_TEXT_SIZE + " TEXT," +
                TI_SCALE + " TEXT," + TI_FONT_ALIGNMENT + " TEXT," + TI_BOLD + " TEXT," + TI_ITALIC + " TEXT," + TI_FONT_STYLE + " TEXT," +
                TI_UNDERLINE + " TEXT," + TI_STICKER + " TEXT," + TI_LETTER_SPACING + " TEXT," + TI_LINE_SPACING + " TEXT," +
                TI_LOCKED + " TEXT," + TI_SHADOW_LEFT_TO_RIGHT + " TEXT," + TI_SHADOW_TOP_TO_BOTTOM + " TEXT," + TI_GRADIENT_COLOR_START + " TEXT," +
                TI_GRADIENT_COLOR_END + " TEXT," + TI_TEXTURE + " TEXT," + TI_ROUND_CORNER + " INTEGER," + TI_VERTICAL_PADDING + " INTEGER," +
                TI_HORIZONTAL_PADDING + " INTEGER," +
                TI_BG_STROKE_COLOR + " INTEGER," +
                TI_BG_STROKE_WIDTH + " INTEGER," + TI_BG_STROKE_OPACITY + " INTEGER," +
                TI_DIRECTION_X + " TEXT," + TI_DIRECTION_Y + " TEXT," + TI_DIRECTION_Z + " TEXT," + TI_AMBIENT_LIGHT + " TEXT," +
                TI_BLUR_LIGHT + " TEXT," + TI_SPECULAR_HIGHLIGHT + " TEXT," +
                TI_ISEMBOSS + " INTEGER," +
                TI_IS_AUTO_ALIGNMENT + " TEXT," +
                TI_ORIGINAL_TEXT + " TEXT," +
                TI_SYMBOL_BULLET + " TEXT," +
                TI_CURREN_TYPE + " INTEGER" +
                ")"

        // Holds components of a template, 33 columns in all. queryStickerInfos reads them by index
        // from 0 for COMP_ID to 32 for SHADOW_TOP_TO_BOTTOM and loads only rows whose TYPE is
        // STICKER.
        val createComponentInfo = ("CREATE TABLE "
                + TABLE_COMPONENT_INFO + "("
                + COMP_ID + " INTEGER PRIMARY KEY,"
                + CI_TEMPLATE_ID + " TEXT,"
                + CI_POS_X + " TEXT,"
                + CI_POS_Y + " TEXT,"
                + CI_WIDTH + " TEXT,"
                + CI_HEIGHT + " TEXT,"
                + CI_ROTATION + " TEXT,"
                + CI_Y_ROTATION + " TEXT,"
                + CI_RES_ID + " TEXT,"
                + CI_TYPE + " TEXT,"
                + CI_ORDER + " TEXT,"
                + CI_STC_COLOR + " TEXT,"
                + CI_STC_OPACITY + " TEXT,"
                + CI_X_ROTATE_PROGRESS + " TEXT,"
                + CI_Y_ROTATE_PROGRESS + " TEXT,"
                + CI_Z_ROTATE_PROGRESS + " TEXT,"
                + CI_STC_SCALE + " TEXT,"
                + CI_STC_PATH + " TEXT,"
                + CI_COLOR_TYPE + " TEXT,"
                + CI_STC_HUE + " TEXT,"
                + CI_FIELD_ONE + " TEXT,"
                + CI_FIELD_TWO + " TEXT,"
                + CI_FIELD_THREE + " TEXT,"
                + CI_FIELD_FOUR + " TEXT,"
                + CI_FLAG + " TEXT,"
                + CI_SCALE + " TEXT,"
                + CI_LOCKED + " TEXT,"
                + CI_OUTER_COLOR + " TEXT,"
                + CI_OUTER_WIDTH + " TEXT,"
                + CI_SHADOW_COLOR + " TEXT,"
                + CI_SHADOW_PROGRESS + " TEXT," +
                CI_SHADOW_LEFT_TO_RIGHT + " TEXT," +
                CI_SHADOW_TOP_TO_BOTTOM + " TEXT)")

        // The order of these three statements does not matter, because no table declares a foreign
        // key to another.
        db.execSQL(createTemplateQuery)
        db.execSQL(createTextInfoQuery)
        db.execSQL(createComponentInfo)
    }

    /**
     * Drops all three tables and recreates them empty, so any version step discards every saved
     * template, text row and component row.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMPLATES)
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEXT_INFO)
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMPONENT_INFO)

        // Rebuilds the schema from the current CREATE statements, so after an upgrade the tables
        // match the companion constants again.
        onCreate(db)
    }

    /**
     * Writes one template row inside a transaction and returns the id SQLite assigned;
     * SQLiteDatabase.insert gives -1 when the row could not be added, and that -1 is returned
     * unchanged. The returned id is what getTemplateList later reports as templateId and what text
     * and component rows must carry to be found by the query methods.
     */
    fun insertTemplate(templateInfo: TemplateInfo): Long {
        val db = this.writableDatabase
        db.beginTransaction()
        val templatesID = try {
            val contentValues = ContentValues()

            contentValues.put(TEMPLATE_THUMB_URI, templateInfo.thumbUri)
            contentValues.put(TEMPLATE_FRAME_NAME, templateInfo.frameName)
            contentValues.put(TEMPLATE_RATIO, templateInfo.ratio)
            contentValues.put(TEMPLATE_WIDTH, templateInfo.width)
            contentValues.put(TEMPLATE_HEIGHT, templateInfo.height)
            contentValues.put(TEMPLATE_PROFIlE_TYPE, templateInfo.profileType)
            contentValues.put(TEMPLATE_SEEK_VALUE, templateInfo.seekValue)
            contentValues.put(TEMPLATE_TYPE, templateInfo.type)
            contentValues.put(TEMPLATE_TEMP_PATH, templateInfo.tempPath)
            contentValues.put(TEMPLATE_TEMP_COLOR, templateInfo.tempColor)
            contentValues.put(TEMPLATE_OVERLAY_NAME, templateInfo.overlayName)
            contentValues.put(TEMPLATE_OVERLAY_OPACITY, templateInfo.overlayOpacity)
            contentValues.put(TEMPLATE_OVERLAY_BLUR, templateInfo.overlayBlur)
            // The gradient start column carries tempPath1, and getTemplateList reads index 12 back
            // into tempPath1.
            contentValues.put(TEMPLATE_GRADIENT_START_COLOR, templateInfo.tempPath1)
            // Columns 13 to 16 are always written as empty strings here, and getTemplateList never
            // reads them.
            contentValues.put(TEMPLATE_GRADIENT_END_COLOR, "")
            contentValues.put(TEMPLATE_GRADIENT_STYLE, "")
            contentValues.put(TEMPLATE_GRADIENT_DIRECTION, "")
            contentValues.put(TEMPLATE_GRADIENT_PERCENTAGE, "")
            // Stored as 1 or 0 in the INTEGER column; getTemplateList turns only 1 back into true.
            contentValues.put(TEMPLATE_ORIENTATION, if (templateInfo.isLandscape) 1 else 0)

            // SAVE_IMAGE is not put, so the new row takes that column's declared default.
            val insertedId = db.insert(TABLE_TEMPLATES, null, contentValues)
            // Marks the transaction for commit; if anything before this throws, endTransaction in
            // the finally block rolls the insert back.
            db.setTransactionSuccessful()
            insertedId
        } finally {
            db.endTransaction()
        }
        // Closed only after endTransaction has run; the helper opens the database again on the
        // next writableDatabase or readableDatabase access.
        db.close()
        return templatesID
    }

    /**
     * Adds one component row inside a transaction. The row links to its template only through
     * elementInfo.templateId, and the new row id is not returned.
     */
    fun insertStickerInfo(elementInfo: ElementInfo) {
        val db = this.writableDatabase
        db.beginTransaction()
        try {

            val contentValues = ContentValues()

            // Goes into the TEXT column as text, which the quoted comparison in queryStickerInfos
            // and deleteTemplate matches.
            contentValues.put(CI_TEMPLATE_ID, elementInfo.templateId)
            contentValues.put(CI_POS_X, elementInfo.posX)
            contentValues.put(CI_POS_Y, elementInfo.posY)
            contentValues.put(CI_WIDTH, elementInfo.width)
            contentValues.put(CI_HEIGHT, elementInfo.height)
            contentValues.put(CI_ROTATION, elementInfo.rotation)
            contentValues.put(CI_Y_ROTATION, elementInfo.rotationY)
            contentValues.put(CI_RES_ID, elementInfo.resId)
            // queryStickerInfos loads only rows whose type is exactly STICKER; rows saved with any
            // other type stay in the table but are not returned there.
            contentValues.put(CI_TYPE, elementInfo.type)
            contentValues.put(CI_ORDER, elementInfo.order)
            contentValues.put(CI_STC_COLOR, elementInfo.stcColor)
            contentValues.put(CI_STC_OPACITY, elementInfo.stcOpacity)
            contentValues.put(CI_X_ROTATE_PROGRESS, elementInfo.xRotateProg)
            contentValues.put(CI_Y_ROTATE_PROGRESS, elementInfo.yRotateProg)
            contentValues.put(CI_Z_ROTATE_PROGRESS, elementInfo.zRotateProg)
            contentValues.put(CI_STC_SCALE, elementInfo.scaleProg)
            contentValues.put(CI_STC_PATH, elementInfo.stickerPath)
            contentValues.put(CI_COLOR_TYPE, elementInfo.colorType)
            contentValues.put(CI_STC_HUE, elementInfo.stcHue)
            contentValues.put(CI_FIELD_ONE, elementInfo.extraOne)
            contentValues.put(CI_FIELD_TWO, elementInfo.extraTwo)
            contentValues.put(CI_FIELD_THREE, elementInfo.extraThree)
            contentValues.put(CI_FIELD_FOUR, elementInfo.extraFour)
            // CI_FLAG is not put, so the FLAG column of this row stays null and queryStickerInfos
            // reads null into flag at index 24.
            contentValues.put(CI_SCALE, elementInfo.currentScale)
            contentValues.put(CI_LOCKED, elementInfo.lockUnlock)
            contentValues.put(CI_OUTER_COLOR, elementInfo.outerColor)
            contentValues.put(CI_OUTER_WIDTH, elementInfo.outerSize)
            contentValues.put(CI_SHADOW_COLOR, elementInfo.shadowColor)
            contentValues.put(CI_SHADOW_PROGRESS, elementInfo.shadowProgress)
            contentValues.put(CI_SHADOW_LEFT_TO_RIGHT,elementInfo.leftRightShadow)
            contentValues.put(CI_SHADOW_TOP_TO_BOTTOM,elementInfo.topBottomShadow)

            db.insert(TABLE_COMPONENT_INFO, null, contentValues)
            db.setTransactionSuccessful()

        } finally {
            db.endTransaction()
        }
        db.close()
    }

    /**
     * Adds one text-layer row inside a transaction. Each put here pairs with a positional read in
     * queryTextInfos, so a new property needs a column in onCreate, a put here and a read at the
     * matching index there.
     */
    fun insertTextInfo(textInfo: TextInfo) {
        val db = this.writableDatabase
        db.beginTransaction()
        try {
            val contentValues = ContentValues()
            contentValues.put(TI_TEMPLATE_ID, textInfo.templateId)
            contentValues.put(TI_TEXT, textInfo.text)
            contentValues.put(TI_FONT_NAME, textInfo.fontName)
            contentValues.put(TI_TEXT_COLOR, textInfo.textColor)
            contentValues.put(TI_TEXT_ALPHA, textInfo.textAlpha)
            contentValues.put(TI_SHADOW_COLOR, textInfo.shadowColor)
            contentValues.put(TI_SHADOW_PROGRESS, textInfo.shadowProgress)
            contentValues.put(TI_BG_DRAWABLE, textInfo.bgDrawable)
            contentValues.put(TI_BG_COLOR, textInfo.bgColor)
            contentValues.put(TI_BG_ALPHA, textInfo.bgAlpha)
            contentValues.put(TI_POS_X, textInfo.posX)
            contentValues.put(TI_POS_Y, textInfo.posY)
            contentValues.put(TI_WIDTH, textInfo.width)
            contentValues.put(TI_HEIGHT, textInfo.height)
            contentValues.put(TI_ROTATION, textInfo.rotation)
            contentValues.put(TI_TYPE, textInfo.type)
            contentValues.put(TI_ORDER, textInfo.order)
            contentValues.put(TI_X_ROTATE_PROGRESS, textInfo.xRotateProgress)
            contentValues.put(TI_Y_ROTATE_PROGRESS, textInfo.yRotateProgress)
            contentValues.put(TI_Z_ROTATE_PROGRESS, textInfo.zRotateProgress)
            // Put as a Float, so the stored text is a decimal such as 12.5, which getFloat at
            // index 21 reads back.
            contentValues.put(TI_CURVE_PROGRESS, textInfo.curveValue.toFloat())

            contentValues.put(TI_OUTER_COLOR, textInfo.outerColor)
            contentValues.put(TI_OUTER_WIDTH, textInfo.outerWidth)
            // FIELD_ONE, FIELD_THREE and FIELD_FOUR carry textCase, gradientAngle and
            // strikethrough, which queryTextInfos reads back at indexes 24, 26 and 27.
            contentValues.put(TI_FIELD_ONE, textInfo.textCase)
            contentValues.put(TI_FIELD_TWO, textInfo.fieldTwo)
            contentValues.put(TI_FIELD_THREE, textInfo.gradientAngle)
            contentValues.put(TI_FIELD_FOUR, textInfo.strikethrough)
            // Text size and scale go in as strings; getFloat at indexes 28 and 29 converts them
            // back, so "24.0" returns as 24.0.
            contentValues.put(TI_TEXT_SIZE, textInfo.textSize.toString())
            contentValues.put(TI_SCALE, textInfo.scale.toString())

            contentValues.put(TI_FONT_ALIGNMENT, textInfo.fontAlignment)
            contentValues.put(TI_BOLD, textInfo.bold)

            contentValues.put(TI_ITALIC, textInfo.italic)
            contentValues.put(TI_FONT_STYLE, textInfo.fontStyle)
            contentValues.put(TI_UNDERLINE, textInfo.underline)
            contentValues.put(TI_STICKER, textInfo.sticker)
            contentValues.put(TI_LETTER_SPACING, textInfo.letterSpacing)
            contentValues.put(TI_LINE_SPACING, textInfo.lineSpacing)
            contentValues.put(TI_LOCKED, textInfo.locked)

            contentValues.put(TI_SHADOW_LEFT_TO_RIGHT, textInfo.shadowLeftToRight)
            contentValues.put(TI_SHADOW_TOP_TO_BOTTOM, textInfo.shadowTopToBottom)
            contentValues.put(TI_GRADIENT_COLOR_START, textInfo.gradientColorStart)
            contentValues.put(TI_GRADIENT_COLOR_END, textInfo.gradientColorEnd)
            contentValues.put(TI_TEXTURE, textInfo.texture)
            // The columns from here to bg_stroke_opacity are declared INTEGER and are read back at
            // indexes 44 to 49.
            contentValues.put(TI_ROUND_CORNER, textInfo.roundCorner)
            contentValues.put(TI_VERTICAL_PADDING, textInfo.verticalPadding)
            contentValues.put(TI_HORIZONTAL_PADDING, textInfo.horizontalPadding)
            contentValues.put(TI_BG_STROKE_COLOR, textInfo.bgStrokeColor)
            contentValues.put(TI_BG_STROKE_WIDTH, textInfo.bgStrokeWidth)
            contentValues.put(TI_BG_STROKE_OPACITY, textInfo.bgStrokeOpacity)
            contentValues.put(TI_DIRECTION_X, textInfo.directionX)
            contentValues.put(TI_DIRECTION_Y, textInfo.directionY)
            contentValues.put(TI_DIRECTION_Z, textInfo.directionZ)
            contentValues.put(TI_AMBIENT_LIGHT, textInfo.ambientLight)
            contentValues.put(TI_BLUR_LIGHT, textInfo.blurLighting)
            contentValues.put(TI_SPECULAR_HIGHLIGHT, textInfo.specularHighlights)
            // The Boolean is saved as 1 or 0; queryTextInfos treats only 1 as true.
            contentValues.put(TI_ISEMBOSS, if (textInfo.isEmboss) 1 else 0)
            // The autoAlignment column holds curveAmount and is read back at index 57 into
            // curveAmount.
            contentValues.put(TI_IS_AUTO_ALIGNMENT, textInfo.curveAmount)
            contentValues.put(TI_ORIGINAL_TEXT, textInfo.originalText)
            contentValues.put(TI_SYMBOL_BULLET, textInfo.symbolBullet)
            contentValues.put(TI_CURREN_TYPE, textInfo.currentType)
            db.insert(TABLE_TEXT_INFO, null, contentValues)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        db.close()
    }

    /**
     * Loads every STICKER component row of one template into ElementInfo objects, in whatever
     * order SQLite returns them, since the query has no ORDER BY. When no row matches, it returns
     * an empty list.
     */
    @SuppressLint("Recycle")
    fun queryStickerInfos(templateId: Int): ArrayList<ElementInfo> {
        val stickerInfos = ArrayList<ElementInfo>()
        // The id is quoted to match the text in the TEXT TEMPLATE_ID column; templateId 7 gives
        // WHERE TEMPLATE_ID='7' AND TYPE = 'STICKER'.
        val querySticker: String = "SELECT * FROM " + TABLE_COMPONENT_INFO + " " + "WHERE " + CI_TEMPLATE_ID + "='" + templateId + "'" + " AND " + CI_TYPE + " = " + "'" + "STICKER" + "'"
        val db: SQLiteDatabase = this.readableDatabase
        val cursor = db.rawQuery(querySticker, null)
        // An empty result skips the loop and only closes the database, so the returned list stays
        // empty.
        if (cursor != null && cursor.count > 0) {
            if (cursor!!.moveToFirst()) {
                do {
                    val ele = ElementInfo()

                    // Indexes follow the COMPONENT_INFO column order in onCreate, so moving a
                    // column there shifts every read after it.
                    ele.compId = (cursor.getInt(0))
                    ele.templateId = cursor.getInt(1)
                    ele.posX = cursor.getFloat(2)
                    ele.posY = cursor.getFloat(3)
                    ele.width = cursor.getInt(4)
                    ele.height = cursor.getInt(5)
                    ele.rotation = cursor.getFloat(6)
                    ele.rotationY = cursor.getFloat(7)
                    ele.resId = cursor.getString(8)
                    ele.type = cursor.getString(9)
                    ele.order = cursor.getInt(10)
                    ele.stcColor = cursor.getInt(11)
                    ele.stcOpacity = cursor.getInt(12)
                    ele.xRotateProg = cursor.getInt(13)
                    ele.yRotateProg = cursor.getInt(14)
                    ele.zRotateProg = cursor.getInt(15)
                    ele.scaleProg = cursor.getInt(16)
                    ele.stickerPath = cursor.getString(17)
                    ele.colorType = cursor.getString(18)
                    ele.stcHue = cursor.getInt(19)
                    ele.extraOne = cursor.getInt(20)
                    ele.extraTwo = cursor.getString(21)
                    ele.extraThree = cursor.getString(22)
                    ele.extraFour = cursor.getString(23)
                    ele.flag = cursor.getString(24)
                    ele.currentScale = cursor.getFloat(25)
                    ele.lockUnlock = cursor.getInt(26)
                    ele.outerColor = cursor.getInt(27)
                    ele.outerSize = cursor.getInt(28)
                    ele.shadowColor = cursor.getInt(29)
                    ele.shadowProgress = cursor.getInt(30)
                    ele.leftRightShadow = (cursor.getFloat(31))
                    ele.topBottomShadow = (cursor.getFloat(32))
                    stickerInfos.add(ele)
                }

                while (cursor!!.moveToNext())
            }
            // The database is closed before the cursor, but by then every row has already been
            // copied into the list.
            db.close()

        } else {
            db.close()
        }
        cursor?.close()
        return stickerInfos
    }

    /**
     * Loads every text-layer row of one template, whatever its type, into TextInfo objects;
     * returns an empty list when none match.
     */
    @SuppressLint("Recycle")
    fun queryTextInfos(templateId: Int): ArrayList<TextInfo> {
        val textItemInfos = ArrayList<TextInfo>()

        // The quoted id matches the TEXT TEMPLATE_ID column; templateId 3 gives WHERE
        // TEMPLATE_ID='3'.
        val queryTextInfo = "SELECT * FROM " + TABLE_TEXT_INFO + " WHERE " + TI_TEMPLATE_ID + "=" + "'" + templateId + "'"
        val db: SQLiteDatabase = this.readableDatabase
        val cursor = db.rawQuery(queryTextInfo, null)
        if (cursor != null && cursor.count > 0) {
            if (cursor!!.moveToFirst()) {
                do {
                    val info = TextInfo()
                    // Positions 0 to 60 follow the TEXT_INFO column order in onCreate, so moving a
                    // column there shifts every read after it.
                    info.textId=(cursor.getInt(0))
                    info.templateId=(cursor.getInt(1))
                    info.text=(cursor.getString(2))
                    info.fontName=(cursor.getString(3))
                    info.textColor=(cursor.getInt(4))
                    info.textAlpha=(cursor.getInt(5))
                    info.shadowColor=(cursor.getInt(6))
                    info.shadowProgress=(cursor.getInt(7))      //shadow progress
                    info.bgDrawable=(cursor.getString(8))
                    info.bgColor=(cursor.getInt(9))
                    info.bgAlpha=(cursor.getInt(10))
                    info.posX=(cursor.getFloat(11))
                    info.posY=(cursor.getFloat(12))
                    info.width=(cursor.getFloat(13))
                    info.height=(cursor.getFloat(14))
                    info.rotation=(cursor.getFloat(15))
                    info.type=(cursor.getString(16))
                    info.order=(cursor.getInt(17))    // Order
                    info.xRotateProgress=(cursor.getInt(18))
                    info.yRotateProgress=(cursor.getInt(19))
                    info.zRotateProgress=(cursor.getInt(20))
                    info.curveValue=(cursor.getFloat(21))     // Value of Curve
                    info.outerColor=(cursor.getInt(22))
                    info.outerWidth=(cursor.getInt(23))
                    info.textCase=(cursor.getInt(24))
                    info.fieldTwo=(cursor.getString(25))
                    info.gradientAngle=(cursor.getInt(26))
                    info.strikethrough=(cursor.getInt(27))

                    info.textSize=(cursor.getFloat(28))     // Text Size
                    info.scale=(cursor.getFloat(29))     // Text Scale
                    info.fontAlignment=(cursor.getInt(30))
                    info.bold=(cursor.getInt(31))
                    info.italic=(cursor.getInt(32))
                    info.fontStyle=(cursor.getInt(33))
                    info.underline=(cursor.getInt(34))
                    info.sticker=(cursor.getInt(35))
                    info.letterSpacing=(cursor.getFloat(36))
                    info.lineSpacing=(cursor.getFloat(37))
                    info.locked=(cursor.getInt(38))
                    info.shadowLeftToRight=(cursor.getFloat(39) )
                    info.shadowTopToBottom=(cursor.getFloat(40))
                    info.gradientColorStart=(cursor.getInt(41))
                    info.gradientColorEnd=(cursor.getInt(42) )
                    info.texture=(cursor.getString(43) )
                    info.roundCorner=(cursor.getInt(44) )
                    info.verticalPadding=(cursor.getInt(45) )
                    info.horizontalPadding=(cursor.getInt(46) )
                    info.bgStrokeColor=(cursor.getInt(47) )
                    info.bgStrokeWidth=(cursor.getInt(48) )
                    info.bgStrokeOpacity=(cursor.getInt(49) )
                    info.directionX=(cursor.getFloat(50) )
                    info.directionY=(cursor.getFloat(51) )
                    info.directionZ=(cursor.getFloat(52) )
                    info.ambientLight=(cursor.getFloat(53) )
                    info.blurLighting=(cursor.getFloat(54) )
                    info.specularHighlights=(cursor.getFloat(55) )
                    // Only 1 maps back to true, matching the 1 or 0 written by insertTextInfo.
                    info.isEmboss=(cursor.getInt(56) == 1 )
                    // Index 57 is the autoAlignment column, which insertTextInfo fills from
                    // curveAmount.
                    info.curveAmount=(cursor.getFloat(57) )
                    info.originalText=(cursor.getString(58) )
                    info.symbolBullet=(cursor.getString(59) )
                    info.currentType=(cursor.getInt(60) )

                    textItemInfos.add(info)

                }



                while (cursor!!.moveToNext())
            }
            db.close()

        } else {
            db.close()
        }
        cursor?.close()
        return textItemInfos
    }

    /** Every saved template row, newest first (text and sticker rows are not read). */
    fun getTemplateList(): ArrayList<TemplateInfo> {
        // Reads only columns 0 to 12 and 17 to 20 of each row; the gradient columns 13 to 16 are
        // skipped.
        val list = ArrayList<TemplateInfo>()
        val db = this.readableDatabase
        // The use block closes the cursor even if mapping a row throws; the database is closed
        // after the block ends.
        db.query(TABLE_TEMPLATES, null, null, null, null, null, "$TEMPLATE_ID DESC").use { cursor ->
            while (cursor.moveToNext()) {
                list.add(TemplateInfo().apply {
                    templateId = cursor.getInt(0)
                    thumbUri = cursor.getString(1)
                    frameName = cursor.getString(2)
                    ratio = cursor.getString(3)
                    profileType = cursor.getString(4)
                    seekValue = cursor.getString(5)
                    type = cursor.getString(6)
                    // For these text fields, a null column becomes an empty string.
                    tempPath = cursor.getString(7) ?: ""
                    tempColor = cursor.getString(8) ?: ""
                    overlayName = cursor.getString(9) ?: ""
                    overlayOpacity = cursor.getInt(10)
                    overlayBlur = cursor.getInt(11)
                    tempPath1 = cursor.getString(12) ?: ""
                    // ORIENTATION sits at index 17, and only a stored 1 reads as landscape.
                    isLandscape = cursor.getInt(17) == 1
                    width = cursor.getInt(18)
                    height = cursor.getInt(19)
                    // Rows written by insertTemplate get the SAVE_IMAGE column default here,
                    // because that method never sets it.
                    saveImage = cursor.getString(20) ?: ""
                })
            }
        }
        db.close()
        return list
    }

    /**
     * Removes the template row and every component and text row with the same id. It returns true
     * when all three statements run without throwing, and also when no row matched, since execSQL
     * reports no count. The statements are not in a transaction, so if a later one throws, rows
     * already removed by earlier ones stay removed. The quoted id matches the INTEGER primary key
     * through SQLite's type affinity and matches the TEXT id columns directly.
     */
    fun deleteTemplate(templateId: Int): Boolean {
        val sqLiteDatabase = this.writableDatabase
        try {
            sqLiteDatabase.execSQL("DELETE FROM " + TABLE_TEMPLATES
                    +" WHERE " + TEMPLATE_ID + "=" + "'" + templateId + "'")

            sqLiteDatabase.execSQL("DELETE FROM " + TABLE_COMPONENT_INFO
                    +" WHERE " + CI_TEMPLATE_ID + "=" + "'" + templateId + "'")

            sqLiteDatabase.execSQL("DELETE FROM " + TABLE_TEXT_INFO +" WHERE " + TI_TEMPLATE_ID + "=" + "'" + templateId + "'")

            sqLiteDatabase.close()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the helper's close() is called, which closes the database it had opened.
            close()
            return false
        }
    }

    companion object {
        /**
         * Raising this makes onUpgrade run on the next open, which drops all saved data.
         */
        private val DATABASE_VERSION = 1

        private val DATABASE = "VIVID_POSTER_MAKER_DB"

        //Table name
        private val TABLE_TEMPLATES = "TEMPLATES"
        private val TABLE_TEXT_INFO = "TEXT_INFO"

        //Columns of templates data table
        private val TEMPLATE_ID = "TEMPLATE_ID" // 0 Column
        private val TEMPLATE_THUMB_URI = "THUMB_URI" // 1
        private val TEMPLATE_FRAME_NAME = "FRAME_NAME" // 2
        private val TEMPLATE_RATIO = "RATIO" // 3
        private val TEMPLATE_PROFIlE_TYPE = "PROFILE_TYPE" // 4
        private val TEMPLATE_SEEK_VALUE = "SEEK_VALUE" // 5
        private val TEMPLATE_TYPE = "TYPE" // 6
        private val TEMPLATE_TEMP_PATH = "TEMP_PATH" // 7
        private val TEMPLATE_TEMP_COLOR = "TEMP_COLOR" // 8
        private val TEMPLATE_OVERLAY_NAME = "OVERLAY_NAME" // 9
        private val TEMPLATE_OVERLAY_OPACITY = "OVERLAY_OPACITY" // 10
        private val TEMPLATE_OVERLAY_BLUR = "OVERLAY_BLUR" // 11
        private val TEMPLATE_GRADIENT_START_COLOR = "GRADIENT_START_COLOR" // 12
        private val TEMPLATE_GRADIENT_END_COLOR = "GRADIENT_END_COLOR" // 13
        private val TEMPLATE_GRADIENT_STYLE = "GRADIENT_STYLE" // 14
        private val TEMPLATE_GRADIENT_DIRECTION = "GRADIENT_DIRECTION" // 15
        private val TEMPLATE_GRADIENT_PERCENTAGE = "GRADIENT_PERCENTAGE" // 16
        private val TEMPLATE_ORIENTATION = "ORIENTATION" // 17
        private val TEMPLATE_WIDTH = "WIDTH" // 18
        private val TEMPLATE_HEIGHT = "HEIGHT" // 19
        /**
         * Column 20, read by getTemplateList at that index.
         */
        private val TEMPLATE_SAVE_IMAGE = "SAVE_IMAGE"

        //Columns of text table
        private val TEXT_INFO_ID = "TEXT_ID" //0 column
        private val TI_TEMPLATE_ID = "TEMPLATE_ID" //1
        private val TI_TEXT = "TEXT" //2
        private val TI_FONT_NAME = "FONT_NAME" //3
        private val TI_TEXT_COLOR = "TEXT_COLOR" //4
        private val TI_TEXT_ALPHA = "TEXT_ALPHA" //5
        private val TI_SHADOW_COLOR = "SHADOW_COLOR" //6
        private val TI_SHADOW_PROGRESS = "SHADOW_PROGRESS" //7
        private val TI_BG_DRAWABLE = "BG_DRAWABLE" //8
        private val TI_BG_COLOR = "BG_COLOR" //9
        private val TI_BG_ALPHA = "BG_ALPHA" //10
        private val TI_POS_X = "POS_X" //11
        private val TI_POS_Y = "POS_Y"  //12
        private val TI_WIDTH = "WIDTH"  //13
        private val TI_HEIGHT = "HEIGHT"  //14
        private val TI_ROTATION = "ROTATION"  //15
        private val TI_TYPE = "TYPE"  //16
        /**
         * The trailing underscore keeps the column name off the SQL keyword ORDER, which would
         * otherwise need quoting in CREATE TABLE.
         */
        private val TI_ORDER = "ORDER_"
        private val TI_X_ROTATE_PROGRESS = "X_ROTATE_PROGRESS"
        private val TI_Y_ROTATE_PROGRESS = "Y_ROTATE_PROGRESS"
        private val TI_Z_ROTATE_PROGRESS = "Z_ROTATE_PROGRESS"
        private val TI_CURVE_PROGRESS = "CURVE_PROGRESS"
        private val TI_OUTER_COLOR = "OUTER_COLOR"
        private val TI_OUTER_WIDTH = "OUTER_WIDTH"
        private val TI_FIELD_ONE = "FIELD_ONE"
        private val TI_FIELD_TWO = "FIELD_TWO"
        private val TI_FIELD_THREE = "FIELD_THREE"
        private val TI_FIELD_FOUR = "FIELD_FOUR"
        private val TI_TEXT_SIZE = "TEXT_SIZE"
        private val TI_SCALE = "SCALE"
        private val TI_FONT_ALIGNMENT = "FONT_ALIGNMENT"
        private val TI_BOLD = "BOLD"
        private val TI_ITALIC = "ITALIC"
        private val TI_FONT_STYLE = "FONT_STYLE"
        private val TI_UNDERLINE = "UNDERLINE"
        private val TI_STICKER = "STICKER"
        private val TI_LETTER_SPACING = "LETTER_SPACING"
        private val TI_LINE_SPACING = "LINE_SPACING"
        private val TI_LOCKED = "LOCKED"
        private val TI_SHADOW_LEFT_TO_RIGHT = "SHADOW_LEFT_TO_RIGHT"
        private val TI_SHADOW_TOP_TO_BOTTOM = "SHADOW_TOP_TO_BOTTOM"
        private val TI_GRADIENT_COLOR_START = "GRADIENT_COLOR_START"
        private val TI_GRADIENT_COLOR_END = "GRADIENT_COLOR_END"

        private val TI_TEXTURE = "TEXTURE"
        /**
         * The columns from here down sit at indexes 44 to 60 in queryTextInfos.
         */
        private val TI_ROUND_CORNER = "round_corner"
        private val TI_VERTICAL_PADDING = "vertical_padding"
        private val TI_HORIZONTAL_PADDING = "horizontal_padding"
        private val TI_BG_STROKE_COLOR = "bg_stroke_color"
        private val TI_BG_STROKE_WIDTH = "bg_stroke_width"
        private val TI_BG_STROKE_OPACITY = "bg_stroke_opacity"
        private val TI_DIRECTION_X = "directionX"
        private val TI_DIRECTION_Y = "directionY"
        private val TI_DIRECTION_Z = "directionZ"
        private val TI_AMBIENT_LIGHT = "ambientLight"
        private val TI_BLUR_LIGHT = "blurLighting"
        private val TI_SPECULAR_HIGHLIGHT = "specularHighlights"
        private val TI_ISEMBOSS = "isEmboss"
        private val TI_IS_AUTO_ALIGNMENT = "autoAlignment"
        private val TI_ORIGINAL_TEXT = "originalText"
        private val TI_SYMBOL_BULLET = "symbolBullet"
        /**
         * Column 60, the last one read by queryTextInfos.
         */
        private val TI_CURREN_TYPE = "current_type"

        /**
         * Rows here are loaded only through queryStickerInfos and are removed when deleteTemplate
         * runs for their template.
         */
        private val TABLE_COMPONENT_INFO = "COMPONENT_INFO" //Component or Sticker info table

        //  Column of Component table
        private val COMP_ID = "COMP_ID"             //0
        /**
         * Same column name as in the other two tables, so one template id links rows across all
         * three.
         */
        private val CI_TEMPLATE_ID = "TEMPLATE_ID"  //1
        private val CI_POS_X = "POS_X"              //2
        private val CI_POS_Y = "POS_Y"              //3
        private val CI_WIDTH = "WIDTH"              //4
        private val CI_HEIGHT = "HEIGHT"            //5
        private val CI_ROTATION = "ROTATION"        //6
        private val CI_Y_ROTATION = "Y_ROTATION"    //7
        private val CI_RES_ID = "RES_ID"            //8
        private val CI_TYPE = "TYPE"                //9
        /**
         * Named with a trailing underscore for the same reason as TI_ORDER, since ORDER is an SQL
         * keyword.
         */
        private val CI_ORDER = "ORDER_"             //10
        private val CI_STC_COLOR = "STC_COLOR"      // 11    //Sticker Color
        private val CI_STC_OPACITY = "STC_OPACITY"  // 12    //Sticker Opacity
        private val CI_X_ROTATE_PROGRESS = "X_ROTATE_PROGRESS"          // 13
        private val CI_Y_ROTATE_PROGRESS = "Y_ROTATE_PROGRESS"          // 14
        private val CI_Z_ROTATE_PROGRESS = "Z_ROTATE_PROGRESS"          // 15
        private val CI_STC_SCALE = "STC_SCALE"              // 16
        private val CI_STC_PATH = "STICKER_PATH"            // 17
        private val CI_COLOR_TYPE = "COLOR_TYPE"            // 18
        private val CI_STC_HUE = "STC_HUE"       // 19
        private val CI_FIELD_ONE = "FIELD_ONE"              // 20
        private val CI_FIELD_TWO = "FIELD_TWO"              // 21
        private val CI_FIELD_THREE = "FIELD_THREE"          // 22
        private val CI_FIELD_FOUR = "FIELD_FOUR"            // 23
        /**
         * Column 24, read by queryStickerInfos but never written by insertStickerInfo.
         */
        private val CI_FLAG = "FLAG"                        // 24
        private val CI_SCALE = "SCALE"               // 25
        /**
         * Columns 26 to 32 continue the order, up to index 32, the last one queryStickerInfos
         * reads.
         */
        private val CI_LOCKED = "LOCKED"
        private val CI_OUTER_COLOR = "OUTER_COLOR"
        private val CI_OUTER_WIDTH = "OUTER_WIDTH"
        private val CI_SHADOW_COLOR = "SHADOW_COLOR"
        private val CI_SHADOW_PROGRESS = "SHADOW_PROGRESS"
        private val CI_SHADOW_LEFT_TO_RIGHT = "SHADOW_LEFT_TO_RIGHT"
        private val CI_SHADOW_TOP_TO_BOTTOM = "SHADOW_TOP_TO_BOTTOM"
    }
}
