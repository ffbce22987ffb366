/*
 * Hosts two pages in a ViewPager, the pro dashboard and the Ezzy Saver page, with a dot indicator
 * that follows the selected page. The page change listener stops the subscription of the page that
 * a drag starts from. It restarts that subscription only if the drag settles back on the same
 * page. canRotateScreen lets callers allow rotation only while the first page is showing.
 */
package us.tallerio.zus.dashboard.pro.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusFragment
import us.tallerio.zus.dashboard.pro.ui.dashboard.SubscriptionControl
import us.tallerio.zus.dashboard.pro.widget.IndicatorPointsView
import us.tallerio.zus.elm327.R

class ProDashboardContainerFragment : ZusFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_pro_dashboard_container, container, false)

        // The point count must match the adapter's getCount of 2.
        v.findViewById<IndicatorPointsView>(AppResources.ViewIds.indicatorPointsView).setPointCount(2)
        // Uses childFragmentManager so the pages are nested in this fragment.
        // notifyFragmentVisibility reads its pages from that same manager.
        v.findViewById<ViewPager>(AppResources.ViewIds.viewPager).adapter = DashboardPagerAdapter(childFragmentManager)
        v.findViewById<ViewPager>(AppResources.ViewIds.viewPager).addOnPageChangeListener(DashboardPageChangeListener(v, this))
        return v
    }

    fun canRotateScreen(): Boolean {
        val viewPager = requireView()!!.findViewById<ViewPager>(AppResources.ViewIds.viewPager)
        // Returns true only on page 0, the dashboard.
        return viewPager.currentItem == 0
    }

    internal class DashboardPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Any position other than 0 yields an EzzySaverFragment.
         */
        override fun getItem(position: Int): Fragment {
            if (position == 0) {
                return ProDashboardFragment()
            } else {
                return EzzySaverFragment()
            }
        }

        override fun getCount(): Int {
            return 2 //Dashboard 和 Ezzy Saver
        }
    }

    internal class DashboardPageChangeListener(private val view: View, private val fragment: ProDashboardContainerFragment) : ViewPager.OnPageChangeListener {
        /**
         * Holds the page that was current when the last drag began. It starts at 0.
         */
        var mDragItemPosition: Int = 0

        /**
         * Highlights the indicator point of the selected page.
         * @param position position of page
         */
        override fun onPageSelected(position: Int) {
            view.findViewById<IndicatorPointsView>(AppResources.ViewIds.indicatorPointsView).setSelectedPoint(position)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }


        /**
         * Example: a drag from page 0 stops page 0. If the drag is released back on page 0, IDLE
         * sees currentItem 0 equal to 0 and restarts it. If it settles on page 1, page 0 stays
         * stopped, and FragmentPagerAdapter starts page 1 through its visibility hint.
         */
        override fun onPageScrollStateChanged(state: Int) {
            //ViewPager Scroll State ->  int: Either SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING or SCROLL_STATE_SETTLING
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                mDragItemPosition = view.findViewById<ViewPager>(AppResources.ViewIds.viewPager).currentItem
                notifyFragmentVisibility(mDragItemPosition, false)
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (mDragItemPosition == view.findViewById<ViewPager>(AppResources.ViewIds.viewPager).currentItem) {
                    notifyFragmentVisibility(mDragItemPosition, true)
                }
            }
        }

        /**
         * Indexes childFragmentManager.fragments by pager position, which relies on that list
         * being in page order. Positions beyond the list are ignored. The cast requires each child
         * fragment to implement SubscriptionControl.
         */
        private fun notifyFragmentVisibility(position: Int, visible: Boolean) {
            val fragments = fragment.childFragmentManager.fragments
            if (position < fragments.size) {
                if (fragments[position] != null) {
                    val subscription = fragments[position] as SubscriptionControl?
                    if (!visible) {
                        subscription?.stopSubscribe()
                    } else {
                        subscription?.startSubscribe()
                    }
                }
            }
        }
    }
}
