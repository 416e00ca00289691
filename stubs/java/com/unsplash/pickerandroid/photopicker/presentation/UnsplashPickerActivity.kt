// Stand-in for the Unsplash photo picker's UnsplashPickerActivity, built on the project's picker parts
// (app.photopicker); photos come from the app's server (AppMainApplication.baseUrl).
package com.unsplash.pickerandroid.photopicker.presentation

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ResultObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.photopicker.PhotoSearchViewModel
import app.photopicker.PickerBackOrMenuListener
import app.photopicker.PickerBackOrRetryListener
import app.photopicker.PickerFragmentObserver
import app.photopicker.PickerResultObserver
import app.photopicker.SelectionListener
import app.photopicker.UnsplashPhotoAdapter
import app.photosearch.PhotoSearchRepository
import app.viewmodel2.InitializerFactory
import com.evlenor.postermaker.AppMainApplication
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto

class UnsplashPickerActivity : AppCompatActivity(), SelectionListener {

    var mCurrentState = STATE_IDLE
    lateinit var mAdapter: UnsplashPhotoAdapter
    lateinit var noResultTextView: TextView
    lateinit var progressBar: ProgressBar
    private lateinit var titleText: TextView
    private lateinit var searchEditText: EditText
    private lateinit var searchButton: View
    private lateinit var doneButton: View
    private var isMultipleSelection = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isMultipleSelection = intent.getBooleanExtra(EXTRA_IS_MULTIPLE, false)

        val toolbar = LinearLayout(this)
        toolbar.gravity = Gravity.CENTER_VERTICAL
        toolbar.addView(button(android.R.drawable.ic_menu_revert, PickerBackOrRetryListener(this, 0)))
        titleText = TextView(this)
        titleText.text = "Unsplash"
        toolbar.addView(titleText, LinearLayout.LayoutParams(0, -2, 1f))
        searchEditText = EditText(this)
        searchEditText.isSingleLine = true
        toolbar.addView(searchEditText, LinearLayout.LayoutParams(0, -2, 1f))
        searchButton = button(android.R.drawable.ic_menu_search, PickerBackOrRetryListener(this, 1))
        toolbar.addView(searchButton)
        doneButton = button(android.R.drawable.ic_menu_send, PickerBackOrMenuListener(this, 1))
        toolbar.addView(doneButton)

        mAdapter = UnsplashPhotoAdapter(this, isMultipleSelection)
        mAdapter.selectionListener = this
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = mAdapter
        noResultTextView = TextView(this)
        noResultTextView.text = "No photos found"
        noResultTextView.visibility = View.GONE
        progressBar = ProgressBar(this)
        progressBar.visibility = View.GONE
        val content = FrameLayout(this)
        content.addView(recyclerView, FrameLayout.LayoutParams(-1, -1))
        content.addView(noResultTextView, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        content.addView(progressBar, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(toolbar, LinearLayout.LayoutParams(-1, -2))
        root.addView(content, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(root)

        val viewModel = ViewModelProvider(
            this, InitializerFactory(PhotoSearchRepository(AppMainApplication.baseUrl))
        )[PhotoSearchViewModel::class.java]
        viewModel.errorMessage.observe(this, PickerFragmentObserver(this, 0))
        viewModel.loadingState.observe(this, PickerResultObserver(this, 0))
        viewModel.emptyState.observe(this, ResultObserver(this, 1))
        viewModel.photosLiveData.observe(this, PickerResultObserver(this, 1))
        viewModel.bindSearch(searchEditText)
        updateUiFromState()
    }

    private fun button(icon: Int, listener: View.OnClickListener): ImageButton {
        val button = ImageButton(this)
        button.setImageResource(icon)
        button.setBackgroundColor(0)
        button.setOnClickListener(listener)
        return button
    }

    /** Shows the title, the search field or the done button as mCurrentState asks. */
    fun updateUiFromState() {
        titleText.visibility = if (mCurrentState == STATE_SEARCHING) View.GONE else View.VISIBLE
        searchEditText.visibility = if (mCurrentState == STATE_SEARCHING) View.VISIBLE else View.GONE
        searchButton.visibility = if (mCurrentState == STATE_IDLE) View.VISIBLE else View.GONE
        doneButton.visibility = if (mCurrentState == STATE_PHOTO_SELECTED) View.VISIBLE else View.GONE
        titleText.text = if (mCurrentState == STATE_PHOTO_SELECTED) "${mAdapter.selectedPositions.size} selected" else "Unsplash"
        val keyboard = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (mCurrentState == STATE_SEARCHING) {
            searchEditText.requestFocus()
            keyboard.showSoftInput(searchEditText, 0)
        } else {
            keyboard.hideSoftInputFromWindow(searchEditText.windowToken, 0)
        }
    }

    /** Returns the selected photos in EXTRA_PHOTOS. */
    fun sendPhotosAsResult() {
        val photos = ArrayList<UnsplashPhoto>()
        for (position in mAdapter.selectedPositions) {
            mAdapter.currentList?.getOrNull(position)?.let { photos.add(it) }
        }
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra(EXTRA_PHOTOS, photos))
        finish()
    }

    /** A single pick returns at once; several wait for the done button. */
    override fun onSelectionChanged(selectedCount: Int) {
        if (!isMultipleSelection && selectedCount > 0) {
            sendPhotosAsResult()
            return
        }
        mCurrentState = if (selectedCount > 0) STATE_PHOTO_SELECTED else STATE_IDLE
        updateUiFromState()
    }

    override fun loadImage(imageView: ImageView, url: String) {
        startActivity(PhotoShowActivity.getStartingIntent(this, url))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        when (mCurrentState) {
            STATE_SEARCHING -> searchEditText.setText("")
            STATE_PHOTO_SELECTED -> {
                mAdapter.selectedPositions.clear()
                mAdapter.notifyDataSetChanged()
            }
            else -> {
                super.onBackPressed()
                return
            }
        }
        mCurrentState = STATE_IDLE
        updateUiFromState()
    }

    /**
     * Unlike the library's companion, this one has no getStartingIntent, so a caller builds the
     * intent itself and sets EXTRA_IS_MULTIPLE on it.
     */
    companion object {
        const val EXTRA_PHOTOS = "EXTRA_PHOTOS"
        const val EXTRA_IS_MULTIPLE = "EXTRA_IS_MULTIPLE"
        const val STATE_IDLE = 1
        const val STATE_SEARCHING = 2
        const val STATE_PHOTO_SELECTED = 3
    }
}
