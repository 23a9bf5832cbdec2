/*
 * Shows a list of notifications in a configurable screen with a toolbar, pull-to-refresh and an
 * empty state made of an image, a title, a text and an optional Lottie animation. setup() stores
 * the appearance options in fields before any view exists. onViewCreated then applies them to the
 * binding, attaches the adapter, observes a live list and starts a fetch through getData. The
 * binding exists only between onViewCreated and onDestroyView, so later callbacks reach it through
 * binding?. Item clicks are forwarded to the hosting activity, and notifications are marked as
 * read when the fragment is destroyed.
 */
package com.alletia.ssignalconfig

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alletia.sbaseobjects.objects.SFragment
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.gone
import com.alletia.skotlinextensions.mContext
import com.alletia.skotlinextensions.setup
import com.alletia.skotlinextensions.visible
import com.alletia.skotlinextensions.visibleIf
import com.alletia.ssignalconfig.classes.OneSignalApplication
import com.alletia.nautecapp.databinding.FragmentNotificationsBinding
import com.alletia.ssignalconfig.model.AirlaunchNotification

/**
 * The layout passed in is bound with FragmentNotificationsBinding in onViewCreated, so a different
 * layout must contain the views that binding expects.
 */
open class NotificationsFragment(val layout: Int = R.layout.fragment_notifications) : SFragment(layout), NotificationsAdapter.AirlaunchNotificationListener {

    /**
     * Set to null in onDestroyView, so delayed callbacks that run after that see null and skip
     * their work.
     */
    var binding: FragmentNotificationsBinding? = null
    /**
     * Created once per fragment instance, so it and its items outlive view recreation; this
     * fragment receives its item clicks.
     */
    val adapter = NotificationsAdapter(this, true)

    private var visibleToolbar = true

    /**
     * -1 means "not set", and onViewCreated then leaves the toolbar background unchanged; the same
     * applies to backgroundRes.
     */
    @DrawableRes
    private var primaryColorRes = -1

    @DrawableRes
    private var backgroundRes = -1
    private var noDataTextColor: Int? = null
    /**
     * Defaults to a no-op and is run last in onViewCreated with the root view and the top
     * container.
     */
    private var onViewCreatedAction: (View, FrameLayout) -> Unit = { _, _ -> }
    /**
     * Returned as-is from onBackPressed; by default it returns false.
     */
    var onBackPressedAction: () -> Boolean = { false }
    private var toolbarTextColor: Int? = null

    @RawRes
    private var lottieAnimation: Int? = null

    @DrawableRes
    var noDataImageResource: Int? = null

    @StringRes
    private var noDataTextResource: Int? = null

    @StringRes
    private var noDataTitleResource: Int? = null

    @ColorRes
    private var swipeColor: Int? = null

    fun getSwipeRefresh(): SwipeRefreshLayout? {
        return binding?.swipe
    }

    /**
     * Only adapter.fromGmt takes effect at once; the other values are read in onViewCreated, so
     * call this before the view is created. Returns this for chaining, for example
     * NotificationsFragment().setup(R.color.x, true).
     */
    fun setup(
            @ColorRes primaryColorRes: Int,
            visibleToolbar: Boolean,
            @DrawableRes backgroundRes: Int = -1,
            @ColorInt toolbarTextColor: Int? = null,
            @ColorInt noDataTextColor: Int? = null,
            @DrawableRes noDataImage: Int? = null,
            @StringRes noDataText: Int? = null,
            @StringRes noDataTitle: Int? = null,
            @ColorRes swipeColor: Int? = null,
            fromGmt: Boolean = false,
            @RawRes lottieAnimationRes: Int? = null,
            onViewCreated: (View, FrameLayout) -> Unit = { _, _ -> }
    ): NotificationsFragment {
        this.primaryColorRes = primaryColorRes
        this.visibleToolbar = visibleToolbar
        this.backgroundRes = backgroundRes
        this.toolbarTextColor = toolbarTextColor
        this.noDataTextColor = noDataTextColor
        this.swipeColor = swipeColor
        this.onViewCreatedAction = onViewCreated
        noDataImageResource = noDataImage
        noDataTextResource = noDataText
        noDataTitleResource = noDataTitle
        lottieAnimation = lottieAnimationRes
        adapter.fromGmt = fromGmt
        return this
    }

    override fun onBackPressed(): Boolean {
        return onBackPressedAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentNotificationsBinding.bind(view)

        binding?.apply {
            fragmentToolbar.visibleIf(visibleToolbar)

            lottieAnimation?.let {
                anim.setAnimation(it)
            }

            if (primaryColorRes != -1) {
                fragmentToolbar.setBackgroundResource(primaryColorRes)
            }

            if (backgroundRes != -1) {
                constraint.setBackgroundResource(backgroundRes)
            }

            toolbarTextColor?.let {
                fragmentToolbar.setTitleTextColor(it)
            }

            // The image is shown only when a resource was given, and the resource is set only in
            // that case.
            noDataImage.visibleIf(noDataImageResource != null) {
                noDataImageResource?.let { noDataImage.setImageResource(it) }
            }

            noDataTextColor?.let { color ->
                noData.setTextColor(color)
                noDataTitle.setTextColor(color)
            }

            noDataTextResource?.let {
                noData.setText(it)
            }

            noDataTitleResource?.let {
                noDataTitle.setText(it)
            }

            list.layoutManager = LinearLayoutManager(mContext)
            list.adapter = adapter

            // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed
            // while the adapter stays. If the count changes, for example from 3 to 4, the scroll
            // is posted after a 350 ms delay.
            getNotificationsLive(mContext) { liveData ->
                liveData.observe(viewLifecycleOwner) { notifications ->
                    if (adapter.itemCount != notifications.size) {
                        // Scroll back to the top once the changed list has been laid out
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding?.list?.smoothScrollToPosition(0)
                        }, 350)
                    }
                    // Assigned after the size check so that the comparison above uses the old
                    // count.
                    adapter.items = notifications
                    // The three empty-state views follow the live list; the image also needs a
                    // configured resource.
                    binding?.noData?.visibleIf(notifications.isEmpty())
                    binding?.noDataTitle?.visibleIf(notifications.isEmpty())
                    binding?.noDataImage?.visibleIf(notifications.isEmpty() && noDataImageResource != null)
                }
            }

            swipeColor?.let { color ->
                swipe.setColorSchemeResources(color)
            }
            swipe.setOnRefreshListener {
                getData()
            }

            // A failing hook is only logged with the class name, so it cannot abort view creation.
            try {
                onViewCreatedAction(view, topContainer)
            } catch (e: Exception) {
                e.elog(this.javaClass.simpleName)
            }
        }

        // Runs after the list and listeners are wired, so the first result has somewhere to go.
        getData()
    }

    /**
     * The Lottie animation replaces the empty-state views only while the adapter is still empty,
     * which means the first load. When getNewNotifications calls back, the spinner and animation
     * stop and the empty state is recomputed from the adapter count.
     */
    private fun getData() = binding?.apply {
        if (adapter.itemCount == 0 && lottieAnimation != null) {
            anim.visible()
            anim.playAnimation()
            noData.gone()
            noDataImage.gone()
            noDataTitle.gone()
        }
        swipe.isRefreshing = true
        getNewNotifications(mContext) {
            swipe.isRefreshing = false
            anim.gone()
            noData.visibleIf(adapter.itemCount == 0)
            noDataImage.visibleIf(adapter.itemCount == 0 && noDataImageResource != null)
            noDataTitle.visibleIf(adapter.itemCount == 0)
        }
    }

    /**
     * Returns null before onViewCreated or after onDestroyView. When a binding exists, it shows
     * the toolbar even if setup() passed visibleToolbar false.
     */
    fun setupToolbar(
            activity: AppCompatActivity,
            onReady: (ActionBar) -> Unit = {}
    ): FragmentNotificationsBinding? {
        return binding?.apply {
            fragmentToolbar.visible()
            fragmentToolbar.setup(activity, onReady)
        }
    }

    override fun onClick(item: AirlaunchNotification) {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let {
            it.notificationClickedSend(item, it.applicationContext.packageName)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on fragment destruction, not on every view destruction, and uses the application
        // object instead of the fragment's context.
        markAllNotificationsAsRead(OneSignalApplication.app)
    }
}
