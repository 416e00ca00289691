/*
 * Lists font file names, drawing each name in its own typeface, plus a download row for any entry
 * equal to "button". The init block appends every entry of the app's external font folder to
 * fontNames. onBindViewHolder first tries each name as an asset under font/ and, when opening it
 * throws IOException, looks for it in that folder instead. Titles come from FontInfoReader when it
 * reports a non-empty name, and otherwise from the file name. selectedIndex marks one row with the
 * selected background and colour. fontNames has to be non-null, because getItemCount and the init
 * loop dereference it.
 */
package app.adapter2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActionClickListener
import com.evlenor.postermaker.R
import fontmeta.FontInfoReader
import listener.ItemSelectListener
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class FontListAdapter(val activity: Activity, var fontNames: ArrayList<String>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Position of the highlighted font row. It starts at 0 and is set to 0 again in init.
     */
    var selectedIndex = 0
    /**
     * Assigned only in init, and only when the external font folder exists. Reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var fontFile: Array<File>

    var selectListener: ItemSelectListener<ArrayList<String>, Int, String, Activity>? = null
    override fun getItemViewType(position: Int): Int {
        // The literal "button" marks the download row as type 0, and every other name is a font
        // row of type 1.
        if (fontNames?.get(position) == "button") {
            return 0
        }
        return 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val downloadView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_font_download, parent, false)
                FontDownloadHolder(downloadView)
            }
            1 -> {
                val fontView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_font, parent, false)
                FontItemHolder(fontView)
            }
            else -> {
                val fallbackView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_font_download, parent, false)
                FontDownloadHolder(fallbackView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Uses the same test as getItemViewType, so each cast matches the holder that
        // onCreateViewHolder built.
        if (fontNames?.get(position) == "button") {
            val fontDownloadHolder = holder as FontDownloadHolder
            fontDownloadHolder.title.text = "Download Font"
            // The download row gets an ActionClickListener built with this adapter and the number
            // 1.
            fontDownloadHolder.container.setOnClickListener(ActionClickListener(this, 1))
        } else {
            val fontItemHolder = holder as FontItemHolder
            // Holders are recycled, so the unselected background and colour are applied first and
            // overwritten only at selectedIndex. Without this reset, a reused row would keep an
            // old highlight.
            fontItemHolder.container.background =
                ContextCompat.getDrawable(fontItemHolder.itemView.context,
                    R.drawable.round_unselected
                )
            fontItemHolder.title.setTextColor(ContextCompat.getColor(fontItemHolder.itemView.context, R.color.tp))
            if (selectedIndex == position) {
                fontItemHolder.container.background =
                    ContextCompat.getDrawable(fontItemHolder.itemView.context,
                        R.drawable.round_corner_bg
                    )
                fontItemHolder.title.setTextColor(ContextCompat.getColor(fontItemHolder.itemView.context, R.color.wh))
            }
            if (position < fontNames!!.size) {
                try {
                    // A name with no asset at font/<name> makes open throw IOException, and the
                    // catch below then searches the external font folder.
                    val assetFontInputStream = activity.assets.open("font/" + fontNames!![position])
                    // use closes the stream once FontInfoReader has read it. A non-empty reported
                    // name becomes the title, while an empty one leaves the file name showing.
                    val fontName = assetFontInputStream.use { FontInfoReader.read(it).name as String? }
                    if (fontName != "") {
                        fontItemHolder.title.text = fontName
                        fontItemHolder.title.typeface = Typeface.createFromAsset(activity.assets, "font/" + fontNames!![position])
                    } else {
                        fontItemHolder.title.text = fontNames!![position]
                        fontItemHolder.title.typeface = Typeface.createFromAsset(activity.assets, "font/" + fontNames!![position])
                    }
                } catch (e: IOException) {
                    fontItemHolder.title.text = fontNames!![position]
                    if (fontNames != null) {
                        // This is the same getExternalFilesDir(null)/font folder that init scans,
                        // and mkdirs creates it if it is missing.
                        val fontDir =
                            File(activity.getExternalFilesDir(null).toString() + File.separator + "font")
                        fontDir.mkdirs()
                        val fontPath = fontDir.toString() + "/" + fontNames!![position]
                        val fontFile = File(fontPath)
                        try {
                            // Same naming rule as for assets: a non-empty FontInfoReader name
                            // wins, and a read failure shows the file name.
                            val fontName = FileInputStream(fontFile).use { FontInfoReader.read(it).name as String? }
                            if (fontName != "") {
                                fontItemHolder.title.text = fontName
                            } else {
                                fontItemHolder.title.text = fontNames!![position]
                            }
                        } catch (ex: IOException) {
                            fontItemHolder.title.text = fontNames!![position]
                        }
                        // The typeface is set only when the file exists. A RuntimeException from
                        // createFromFile falls back to Typeface.DEFAULT.
                        if (fontFile.exists()) {
                            try {
                                fontItemHolder.title.typeface = Typeface.createFromFile(fontFile)
                            } catch (exception: RuntimeException) {
                                fontItemHolder.title.typeface = Typeface.DEFAULT
                            }
                        }
                    }
                    e.printStackTrace()
                }
            }
            // The click listener is built with this adapter and the position at bind time.
            fontItemHolder.container.setOnClickListener(FontItemClick(this, position))
        }
    }

    /**
     * Counts every entry, including "button" rows and the names appended in init.
     */
    override fun getItemCount(): Int {
        return fontNames!!.size
    }

    class FontDownloadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: ConstraintLayout = itemView.findViewById(R.id.parentView)
        var title: TextView = itemView.findViewById(R.id.txt_font)

    }

    class FontItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: ConstraintLayout = itemView.findViewById(R.id.parentView)
        var title: TextView = itemView.findViewById(R.id.txt_font)

    }

    /**
     * Runs after the property initializers above, so selectedIndex and fontNames are already set.
     * A NullPointerException, for example from a null fontNames, is caught and printed, and the
     * list keeps whatever was added before it.
     */
    init {
        val prefs = activity.getSharedPreferences("APP_CONFIG", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        selectedIndex = 0
        // Font files stored in the external "font" folder are appended to the list
        try {
            val fontDir =
                File(activity.getExternalFilesDir(null).toString() + File.separator + "font")
            fontDir.mkdirs()
            if (fontDir.exists()) {
                fontFile = fontDir.listFiles()
                var i = 0
                val len = fontFile.size
                while (i < len) {
                    val fontPath = fontFile[i].absolutePath
                    // Adds only the part after the last slash, so a path such as
                    // .../files/font/Lobster.ttf adds Lobster.ttf, which onBindViewHolder later
                    // finds in this folder.
                    fontNames!!.add(fontPath.substring(
                            fontFile[i].absolutePath.lastIndexOf("/") + 1))
                    i++
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }
}
