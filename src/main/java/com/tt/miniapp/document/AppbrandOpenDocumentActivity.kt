/*
 * Shows a local document inside the app. openDocument reads filePath, fileName and fileType from
 * the launch intent, fills in the title and format icon, and passes the path to a reader from
 * TTReaderFactory. The loading, readerShown and notSupportShown flags, managed by the three set*
 * methods, keep at most one of the loading, reader and not-supported panels shown. The reader
 * answers through the ITTReader.Listener callbacks, and a 10-second timeout falls back to the
 * not-supported panel. A bottom dialog and a text button offer opening the file in another app or
 * copying it to external storage on a background thread.
 */
package com.tt.miniapp.document

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bytedance.bdp.appbase.base.thread.ThreadPools
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.bdpbase.util.IOUtils
import com.bytedance.bdp.serviceapi.defaults.ui.BdpHostBaseUIService
import com.tt.miniapp.AppResources
import com.tt.miniapp.async.AsyncExecutor
import com.tt.miniapp.async.AsyncTask
import com.tt.miniapp.base.path.PathUtils
import com.tt.miniapp.util.FileUriUtils
import com.tt.miniapp.view.loading.NewLoadingView
import com.tt.miniapp.view.swipeback.SwipeBackActivity
import com.tt.miniapphost.AppBrandLogger
import com.tt.miniapphost.render.export.ITTReader
import com.tt.miniapphost.render.export.reader.TTReaderFactory
import com.tt.miniapphost.util.DensityUtils
import org.json.JSONObject
import java.io.File
import java.io.IOException

class AppbrandOpenDocumentActivity : SwipeBackActivity(), ITTReader.Listener {
    /**
     * Each flag mirrors one panel. The setters compare against these flags, so a repeated call
     * does nothing.
     */
    private var loading = false
    private var readerShown = false
    private var notSupportShown = false

    /**
     * Built on the first tap of the more icon and reused after that. As an inner class, its
     * buttons call this activity's openByThirdApp and saveToPhone.
     */
    private val moreActionDialog by lazy { MoreActionDialog(this@AppbrandOpenDocumentActivity, AppResources.style.microapp_m_OpenDocMoreActionDialog) }

    private var reader: ITTReader? = null

    /**
     * Set from the launch intent in openDocument. saveToPhone uses fileName as the destination
     * name, and openByThirdApp takes the MIME type from filePath.
     */
    private var filePath = ""
    private var fileName = ""
    private var fileFormat = FileFormat.OTHER

    /**
     * Updates both the toolbar title and the placeholder name, so the two always match.
     */
    private fun setFileName(fileName: String) {
        this.fileName = fileName
        findViewById<TextView>(AppResources.id.microapp_m_open_doc_title_tv).text = fileName
        findViewById<TextView>(AppResources.id.microapp_m_open_doc_file_name_tv).text = fileName
    }

    private fun setFileFormat(fileFormat: FileFormat) {
        this.fileFormat = fileFormat
        findViewById<ImageView>(AppResources.id.microapp_m_open_doc_file_icon_iv).setImageResource(fileFormat.iconResId)
    }

    /**
     * The flag changes before the other setters run, so any call they make back into setLoading
     * sees the new value and returns at once. The more icon stays hidden while loading.
     */
    private fun setLoading(loading: Boolean) {
        if (loading != this.loading) {
            this.loading = loading

            if (loading) {
                // Step 1, set loading view show, more view gone
                findViewById<LinearLayout>(AppResources.id.microapp_m_open_doc_loading_view_container).visibility = View.VISIBLE
                findViewById<ImageView>(AppResources.id.microapp_m_open_doc_more_iv).visibility = View.GONE
                // Step 2, set animation run, and reader and not support container gone.
                findViewById<NewLoadingView>(AppResources.id.microapp_m_open_doc_loading_view).startLoading()
                setReaderVisible(false)
                setNotSupportVisible(false)
            } else {
                // Step 1, set loading view gone, more view show
                findViewById<LinearLayout>(AppResources.id.microapp_m_open_doc_loading_view_container).visibility = View.GONE
                findViewById<ImageView>(AppResources.id.microapp_m_open_doc_more_iv).visibility = View.VISIBLE
                // Step 2, set animation stop.
                findViewById<NewLoadingView>(AppResources.id.microapp_m_open_doc_loading_view).stopLoading()
            }
        }
    }

    /**
     * The pending timeout is cancelled first, so it cannot later replace a loaded document with
     * the not-supported panel.
     */
    private fun setReaderVisible(readerVisible: Boolean) {
        if (readerVisible != readerShown) {
            readerShown = readerVisible

            if (readerVisible) {
                findViewById<FrameLayout>(AppResources.id.microapp_m_open_doc_not_support_container).removeCallbacks(timeoutTask)
                findViewById<FrameLayout>(AppResources.id.microapp_m_open_doc_reader_container).visibility = View.VISIBLE
                setLoading(false)
                setNotSupportVisible(false)
            } else {
                findViewById<FrameLayout>(AppResources.id.microapp_m_open_doc_reader_container).visibility = View.GONE
            }
        }
    }

    /**
     * The end state for failures: a missing reader, onError or the timeout. It clears both loading
     * and the reader panel.
     */
    private fun setNotSupportVisible(notSupportVisible: Boolean) {
        if (notSupportVisible != notSupportShown) {
            notSupportShown = notSupportVisible

            if (notSupportVisible) {
                findViewById<FrameLayout>(AppResources.id.microapp_m_open_doc_not_support_container).visibility = View.VISIBLE
                setLoading(false)
                setReaderVisible(false)
            } else {
                findViewById<FrameLayout>(AppResources.id.microapp_m_open_doc_not_support_container).visibility = View.GONE
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.layout.microapp_m_activity_open_document)
        openDocument()
    }

    private fun openDocument() {

        findViewById<NewLoadingView>(AppResources.id.microapp_m_open_doc_loading_view).setPointGapRatio(1.0)
        findViewById<NewLoadingView>(AppResources.id.microapp_m_open_doc_loading_view).setLoadingPoint1AnimColor(intArrayOf(Color.parseColor("#33000000"), Color.parseColor("#1a000000")))
        findViewById<NewLoadingView>(AppResources.id.microapp_m_open_doc_loading_view).setLoadingPoint2AnimColor(intArrayOf(Color.parseColor("#33000000"), Color.parseColor("#1a000000")))
        findViewById<NewLoadingView>(AppResources.id.microapp_m_open_doc_loading_view).setLoadingPoint3AnimColor(intArrayOf(Color.parseColor("#33000000"), Color.parseColor("#1a000000")))
        // Step 1, set back
        findViewById<ImageView>(AppResources.id.microapp_m_open_doc_back_iv).setOnClickListener { finish() }

        // Step 2, set more
        findViewById<ImageView>(AppResources.id.microapp_m_open_doc_more_iv).setColorFilter(0xFF222222.toInt())
        findViewById<ImageView>(AppResources.id.microapp_m_open_doc_more_iv).setOnClickListener { showMoreActionDialog() }
        findViewById<TextView>(AppResources.id.microapp_m_open_doc_by_3rd_app_tv).setOnClickListener { openByThirdApp() }

        // Step 3: Parse launch params
        if (intent == null || !intent.hasExtra("filePath")) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        val filePathRaw = intent.getStringExtra("filePath")
        val fileNameRaw = intent.getStringExtra("fileName")
        val fileTypeRaw = intent.getStringExtra("fileType")

        filePath = filePathRaw!!
        // An empty fileName falls back to the last path segment: /data/docs/report.PDF gives
        // report.PDF. A path with no slash is used whole.
        val fileNameDisplay = if (!TextUtils.isEmpty(fileNameRaw)) fileNameRaw!! else filePath.substringAfterLast("/", filePath)
        setFileName(fileNameDisplay)

        // With no fileType, the suffix comes from the display name: report.PDF gives PDF, which
        // matches the pdf entry because case is ignored. An unknown suffix ends at OTHER.
        val fileTypeDisplay = if (TextUtils.isEmpty(fileTypeRaw)) {
            fileName.substringAfterLast(".", "")
        } else {
            fileTypeRaw!!
        }
        // Suffixes are matched case-insensitively
        setFileFormat(FileFormat.values().firstOrNull { it.suffix.equals(fileTypeDisplay, ignoreCase = true) }
                ?: FileFormat.OTHER)

        AppBrandLogger.i(
                TAG, "openParamsRaw: filePath: ", filePathRaw,
                ", fileName: ", fileNameRaw,
                ", fileType: ", fileTypeRaw
        )
        AppBrandLogger.i(
                TAG, "openParamsFinal: filePath: ", filePath,
                ", fileName: ", fileName,
                ", fileType: ", fileFormat
        )

        // Step 4: Create reader and set reader.
        reader = TTReaderFactory.create(this@AppbrandOpenDocumentActivity)
        // With no reader or no view to embed, the not-supported panel shows straight away and no
        // timeout is posted.
        if (reader == null || reader!!.getView() == null) {
            setNotSupportVisible(true)
            return
        }
        // The reader fills its container.
        findViewById<FrameLayout>(AppResources.id.microapp_m_open_doc_reader_container).addView(reader!!.getView(), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // The listener is set before open, so callbacks that open triggers reach this activity.
        reader!!.setListener(this@AppbrandOpenDocumentActivity)

        // Step 5: Set loading and open
        setLoading(true)
        reader!!.open(filePath)
        findViewById<FrameLayout>(AppResources.id.microapp_m_open_doc_not_support_container).postDelayed(timeoutTask, 10000)
    }

    /**
     * Posted on, and removed from, the not-supported container's view, so cancelling must go
     * through that same view.
     */
    private val timeoutTask = Runnable { setNotSupportVisible(true) }

    private fun showMoreActionDialog() {
        moreActionDialog.show()
    }

    inner class MoreActionDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
        override fun onCreate(savedInstanceState: Bundle?) {

            // Pins the dialog to the bottom of the window at full screen width before its content
            // is set.
            window?.apply {
                val layoutParams = attributes!!
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.width = DensityUtils.getScreenWidth(this@MoreActionDialog.context)
                attributes = layoutParams
            }

            setContentView(AppResources.layout.microapp_m_open_doc_more_action_dialog)

            // Each action dismisses the dialog right after starting. Saving goes on in the
            // background after the dialog closes.
            findViewById<TextView>(AppResources.id.microapp_m_open_doc_action_open_by_3rd_tv).setOnClickListener {
                openByThirdApp()
                dismiss()
            }

            findViewById<TextView>(AppResources.id.microapp_m_open_doc_action_save_tv).setOnClickListener {
                saveToPhone()
                dismiss()
            }

            findViewById<TextView>(AppResources.id.microapp_m_open_doc_action_cancel_tv).setOnClickListener { dismiss() }
        }
    }

    private fun saveToPhone() {
        // Runs on the long IO pool, so the copy stays off the main thread. The outcome is reported
        // only by a toast.
        AsyncExecutor.execute(object : AsyncTask() {
            override fun run() {
                try {
                    val sdcard = PathUtils.getExternalStorageDir()
                    // resolveInsideDir throws when fileName would land outside the storage
                    // directory, so such a name ends in the failure toast and nothing is copied.
                    val to = resolveInsideDir(sdcard, fileName)
                    IOUtils.copyFile(File(filePath), to, false)
                    BdpManager.getInst().getService(BdpHostBaseUIService::class.java)
                        .showToast(this@AppbrandOpenDocumentActivity, null,
                            getString(AppResources.string.microapp_m_od_save_succeed, "ExampleMiniProgram"),
                            Toast.LENGTH_LONG.toLong(), null)
                } catch (e: Exception) {
                    // Any failure is logged and shown as the save-failed toast. That includes path
                    // resolution, a missing source and the copy itself.
                    AppBrandLogger.e(TAG, "error when save file to phone: ", e)
                    BdpManager.getInst().getService(BdpHostBaseUIService::class.java)
                        .showToast(this@AppbrandOpenDocumentActivity, null,
                            getString(AppResources.string.microapp_m_od_save_failed),
                            Toast.LENGTH_LONG.toLong(), null)
                }
            }
        }, ThreadPools.longIO())
    }

    /**
     * Both paths are made canonical, which resolves .. segments. The target must then start with
     * the directory path plus a separator. With dir /sdcard, a.pdf becomes /sdcard/a.pdf and
     * passes, while ../x becomes /x and throws. The separator also rejects a sibling such as
     * /sdcard2/a.pdf.
     */
    private fun resolveInsideDir(dir: File, name: String): File {
        val baseDir = dir.canonicalFile
        val target = File(baseDir, name).canonicalFile
        val prefix = if (baseDir.path.endsWith(File.separator)) baseDir.path else baseDir.path + File.separator
        if (!target.path.startsWith(prefix)) {
            throw IOException("destination is outside of target directory: $name")
        }
        return target
    }

    private fun openByThirdApp() {
        val intent = Intent(Intent.ACTION_VIEW)
        // The MIME type comes from filePath's extension. When the extension is missing or unknown,
        // mime is null and the intent carries no type.
        val mime = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filePath))
        // setDataAndTypeAndNormalize lowercases the MIME type and the URI scheme. The read-grant
        // flag lets the receiving app open the URI.
        intent.setDataAndTypeAndNormalize(FileUriUtils.getUriForFile(this, intent, File(filePath)), mime)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppBrandLogger.e(TAG, " No Activity found to handle Intent. ", e)
        }
    }

    /**
     * Only code 1000 changes the screen, by showing the reader. Every other code is just logged.
     */
    override fun onInfo(i: Int, bundle: Bundle?) {
        AppBrandLogger.i(TAG, "onInfo: ", i, " params: ", bundle)
        when (i) {
            1000 -> setReaderVisible(true)
        }
    }

    override fun onReport(s: String?, jsonObject: JSONObject?) {
        AppBrandLogger.i(TAG, "onReport: ", s, " params: ", jsonObject)
    }

    /**
     * Any reader error replaces the current panel with the not-supported panel. The code itself is
     * only logged.
     */
    override fun onError(i: Int, bundle: Bundle?) {
        setNotSupportVisible(true)
        AppBrandLogger.e(TAG, "ttreader error: $i")
    }

    /**
     * Cancels a pending timeout so it cannot fire after the activity is gone.
     */
    public override fun onDestroy() {
        if (reader != null) {
            reader!!.release()
        }
        findViewById<NewLoadingView>(AppResources.id.microapp_m_open_doc_loading_view).stopLoading()
        findViewById<FrameLayout>(AppResources.id.microapp_m_open_doc_not_support_container).removeCallbacks(timeoutTask)
        super.onDestroy()
    }

    /**
     * Maps a suffix to the header icon. doc/docx, xls/xlsx and ppt/pptx share icons, and OTHER is
     * the fallback when no suffix matches.
     */
    enum class FileFormat(val suffix: String, val iconResId: Int) {
        PDF("pdf", AppResources.drawable.microapp_m_open_doc_format_pdf),
        DOC("doc", AppResources.drawable.microapp_m_open_doc_format_doc),
        DOCX("docx", AppResources.drawable.microapp_m_open_doc_format_doc),
        XLS("xls", AppResources.drawable.microapp_m_open_doc_format_xls),
        XLSX("xlsx", AppResources.drawable.microapp_m_open_doc_format_xls),
        PPT("ppt", AppResources.drawable.microapp_m_open_doc_format_ppt),
        PPTX("pptx", AppResources.drawable.microapp_m_open_doc_format_ppt),
        ZIP("zip", AppResources.drawable.microapp_m_open_doc_format_zip),
        OTHER("", AppResources.drawable.microapp_m_open_doc_format_unknown);
    }

    companion object
}

/**
 * The tag for every log call in this file.
 */
private const val TAG = "OpenDocumentActivity"
