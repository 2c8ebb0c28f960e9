/*
 * Shows a dialog with a two-column grid of media, where the user picks one image and confirms it
 * to get free likes. The fragment owns its adapter from construction, so setItems and stopLoading
 * can be called by the presenter whether or not the view exists yet. Once the view is created, the
 * grid is wired first and the scroll listener second. Reaching the end of the grid asks the
 * listener for more images. Confirming a selection sends the listener a URL built from the
 * adapter's base URL and the selected code.
 */
package com.app.me.unfollowers.presentation.ui.account.adapter

import android.app.DialogFragment
import android.app.FragmentManager
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.app.me.unfollowers.R
import com.app.me.unfollowers.data.model.feed.Media
import com.app.me.unfollowers.presentation.ui.account.AccountContract
import com.app.me.unfollowers.presentation.views.EndlessRecyclerOnScrollListener
import timber.log.Timber

class FreeLikesDialogFragment : DialogFragment() {

  private var scrollListener: EndlessRecyclerOnScrollListener? = null
  var listener: AccountContract.View? = null

  private val adapter = UserImageAdapter()
  /**
   * The commit allows state loss, so showing after the activity has saved its state does not
   * throw. Any IllegalStateException is only logged, and a null manager shows nothing.
   */
  override fun show(manager: FragmentManager?, tag: String) {
    try {
      val ft = manager?.beginTransaction()
      ft?.add(this, tag)
      ft?.commitAllowingStateLoss()
    } catch (e: IllegalStateException) {
      Timber.e(e)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth)
  }

  override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater?.inflate(R.layout.content_free_likes_image_select, container)
  }

  override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    dialog?.setTitle(R.string.account_free_likes_dialog_title)
    dialog?.setCancelable(true)

    // setupRecyclerView casts the layout manager that setupViews installs to GridLayoutManager, so
    // this order must stay.
    setupViews()
    setupRecyclerView()
  }

  private fun setupRecyclerView() {
    val recyclerView = view!!.findViewById<RecyclerView>(R.id.imagesDialogRecyclerView)
    val layoutManager = recyclerView.layoutManager as GridLayoutManager
    scrollListener = object : EndlessRecyclerOnScrollListener(layoutManager) {
      // The page number is ignored; the listener decides which page comes next.
      override fun onLoadMore(page: Int) {
        listener?.loadMoreImages()
      }
    }
    recyclerView.addOnScrollListener(scrollListener!!)
  }

  private fun setupViews() {
    val context = dialog.context
    val layoutManager = GridLayoutManager(context, 2)
    layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
      // The footer takes the whole row, every other item one column
      override fun getSpanSize(position: Int): Int {
        val viewType = adapter.getItemViewType(position)
        return if (viewType != adapter.viewTypeItem && viewType == adapter.viewTypeFooter) 2 else 1
      }
    })
    val recyclerView = view?.findViewById<RecyclerView>(R.id.imagesDialogRecyclerView)
    recyclerView?.layoutManager = layoutManager
    // A zero change duration makes item updates, such as a new selection, redraw at once instead
    // of animating.
    recyclerView?.itemAnimator?.changeDuration = 0
    recyclerView?.adapter = adapter

    view!!.findViewById<TextView>(R.id.nextFreeLikeBtn).setOnClickListener {
      if (adapter.selectedCode == null) {
        Toast.makeText(activity,"Please select an image to get free likes", Toast.LENGTH_SHORT).show()
      } else {
        // For example, a selected code of "abc" produces baseUrl + "abc/".
        listener?.onImageSelected(adapter.baseUrl + "${adapter.selectedCode}/")
      }

    }

    view!!.findViewById<TextView>(R.id.cancelFreeLikeBtn).setOnClickListener {
      dismiss()
    }
  }

  /**
   * The adapter lives as long as the fragment, so items can be added before the dialog's view
   * exists.
   * Images it already holds are skipped, so the presenter's replay of the collected pages adds
   * only what this grid lacks.
   */
  fun setItems(items: List<Media>) {
    // The list subtraction compares Media by equality, so what counts as "already held" depends on
    // Media's equals.
    adapter.addItems(items - adapter.getData())
  }

  fun stopLoading() {
    // The post runs on the view's message queue rather than inside the caller's stack. If the view
    // does not exist, nothing runs and the footer keeps loading.
    view?.findViewById<RecyclerView>(R.id.imagesDialogRecyclerView)?.post {
      adapter.stopLoading()
    }
  }


  companion object Factory {
    /**
     * The fragment is created without arguments, so the listener must be assigned separately
     * before callbacks can reach anyone.
     */
    fun create(): FreeLikesDialogFragment {
      return FreeLikesDialogFragment()
    }
  }
}
