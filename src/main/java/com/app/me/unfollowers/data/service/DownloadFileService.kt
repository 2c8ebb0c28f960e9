/*
 * Downloads a file from a URL into a public external-storage folder by passing the request to the
 * system DownloadManager. Callers build the start intent with newIntent, which puts both paths
 * under private extra keys. onHandleIntent reads them back on the IntentService worker thread, and
 * startDownload enqueues the request. The transfer then goes on under DownloadManager after this
 * service has finished.
 */
package com.app.me.unfollowers.data.service

import android.app.DownloadManager
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.app.me.unfollowers.R

class DownloadFileService : IntentService("downloadFileService") {

    override fun onHandleIntent(intent: Intent?) {
        startDownload(intent?.getStringExtra(DOWNLOAD_PATH), intent?.getStringExtra(DESTINATION_PATH))
    }

    private fun startDownload(downloadPath: String?, destinationPath: String?) {
        val downloadUri = Uri.parse(downloadPath)
        val downloadRequest = DownloadManager.Request(downloadUri)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setTitle(getString(R.string.image_download_downloading))
                .setVisibleInDownloadsUi(true)
                .setDestinationInExternalPublicDir(destinationPath, downloadUri.lastPathSegment)

        val downloadService = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadService.enqueue(downloadRequest)
    }

    companion object {
        private const val DOWNLOAD_PATH = "DOWNLOAD_PATH"
        private const val DESTINATION_PATH = "DESTINATION_PATH"

        fun newIntent(context: Context?, downloadPath: String?, destinationPath: String?) = Intent(context, DownloadFileService::class.java)
                .putExtra(DOWNLOAD_PATH, downloadPath)
                .putExtra(DESTINATION_PATH, destinationPath)
    }
}
