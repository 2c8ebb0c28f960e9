/*
 * Shows one image from a URL and can download it to a storage folder once runtime permission is
 * granted. newInstance puts the URL in the arguments. initViews injects dependencies, and
 * onViewCreated reads the URL back, sizes and loads the PhotoView, shows the download icon only
 * when a URL exists and creates the folder. A tap requests write permission and, if granted,
 * starts DownloadFileService with the URL and folder path. rxPermissions is set in onViewCreated,
 * so the click handler must not run before that step.
 */
package com.app.me.unfollowers.presentation.ui.singleImage

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Point
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import butterknife.OnClick
import com.app.me.unfollowers.R
import com.app.me.unfollowers.extensions.loadImage
import com.app.me.unfollowers.utils.setVisible
import com.app.me.unfollowers.component.SingleImageComponentImpl
import com.app.me.unfollowers.data.service.DownloadFileService
import com.app.me.unfollowers.data.storage.StorageManager
import com.app.me.unfollowers.di.factory.SingleImageModule
import com.app.me.unfollowers.presentation.ui.base.BaseActivity
import com.app.me.unfollowers.presentation.ui.base.BasePresenterFragment
import com.github.chrisbanes.photoview.PhotoView
import com.tbruyelle.rxpermissions2.RxPermissions

class SingleImageFragment : BasePresenterFragment<SingleImageContract.SingleImageView, SingleImageContract.SingleImagePresenterContract>(), SingleImageContract.SingleImageView {

    private var imageUrl: String? = null
    /**
     * Reading this before onViewCreated assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var rxPermissions: RxPermissions

    override fun initViews() {
        SingleImageComponentImpl.builder()
                .dependencies(app?.component)
                .singleImageModule(SingleImageModule())
                .build()
                .inject(this)
    }


    companion object {
        /**
         * The URL may be null; it is stored under the same "imageUrl" key that onViewCreated
         * reads.
         */
        fun newInstance(imageUrl: String?): SingleImageFragment{
            val bundle = Bundle()
            bundle.putString("imageUrl", imageUrl)
            return SingleImageFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_single_image
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity?)?.setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
        (activity as AppCompatActivity?)?.title=""
        (activity as BaseActivity?)?.enableHomeButton()

        rxPermissions = RxPermissions(this)
        val size = Point()
        // getSize fills the point with the display size; with no activity it stays at 0,0, giving
        // a height of 0.
        activity?.windowManager?.defaultDisplay?.getSize( size)
        // Image takes 60% of the screen height
        val height = Math.round(size.y * 0.6f)
        imageUrl = arguments?.getString("imageUrl")
        // For example, a 1920 px tall display gives 1152.
        view.findViewById<PhotoView>(R.id.imageUrl)?.layoutParams?.height=height
        view.findViewById<PhotoView>(R.id.imageUrl)?.loadImage(imageUrl)
        // Hides the download icon when no URL was passed.
        view.findViewById<ImageView>(R.id.downloadImageIcon)?.setVisible(imageUrl != null)
        // Makes sure the destination folder exists before any download is started.
        StorageManager.createStorageManager(context).createFolder()
    }
    @SuppressLint("CheckResult")
    @OnClick
    fun downloadImageIcon(){
        // Emits true only when the permission is granted. The subscription is not kept, which is
        // why CheckResult is suppressed.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
            if (it) {
                downloadImage()
            } else {
                showToast(getString(R.string.permissions_not_granted))
            }
        }
    }
    private fun downloadImage() {
        showToast(getString(R.string.image_download_message))
        // The destination is the folder name plus a trailing slash; nothing starts when the
        // context is null.
        context?.let { it.startService(DownloadFileService.newIntent(it,imageUrl ,StorageManager.getFolderName()+"/" )) }
    }
}
