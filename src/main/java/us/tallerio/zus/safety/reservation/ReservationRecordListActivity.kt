/*
 * Lists a vehicle's reservation history page by page and loads more as the user scrolls, treating
 * any page with fewer than 50 records as the last. loadFirstPage resets the list and page counter,
 * then fetches the dealer catalogue before page 1. loadNextPage reuses that catalogue for later
 * pages. Before any page reaches the adapter, updateDealerInfo writes a store name and address
 * into each record and memoizes the lookups in dealerMap. recordList is shared with the adapter,
 * so every append is followed by notifyDataSetChanged.
 */
package us.tallerio.zus.safety.reservation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.ajguan.library.EasyRefreshLayout
import com.ajguan.library.LoadModel
import com.google.inject.Inject
import kotlinx.android.synthetic.main.activity_reservation_record_list.*
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.dealership.DealershipService
import us.tallerio.zus.dealership.api.model.DealerCompany
import us.tallerio.zus.dealership.api.model.DealershipInfo
import us.tallerio.zus.dealership.lookup.DealershipLookup
import us.tallerio.zus.elm327.R
import us.tallerio.zus.rx.SimpleSingleObserver
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.safety.reservation.adapter.ReservationRecordAdapter
import us.tallerio.zus.safety.reservation.data.ReservationRecordDO

class ReservationRecordListActivity : ZusActivity(), EasyRefreshLayout.EasyEvent {

    lateinit var adapter: ReservationRecordAdapter

    @Inject
    private lateinit var mDealershipManager: DealershipService

    /**
     * Handed to the adapter by reference in setupList, so records must be added to this same list
     * instead of replacing it.
     */
    val recordList = mutableListOf<ReservationRecordDO>()
    /**
     * Filled only by loadFirstPage and used as the search space for DealershipLookup; loadNextPage
     * relies on it having been filled already.
     */
    var dealerList: MutableList<DealerCompany> = mutableListOf()
    /**
     * Cache keyed by dealerId that is never cleared, so it survives refreshes and a dealer matched
     * once is not searched for again.
     */
    var dealerMap: MutableMap<String, DealershipInfo> = mutableMapOf()
    /**
     * Number of the last page appended; it is reset to 1 by loadFirstPage.
     */
    var currentPage = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.maintenance_history_list_title)
        setupList()

        loadFirstPage()

    }

    private fun setupList() {
        recycleView.layoutManager = LinearLayoutManager(baseContext)
        refreshLayout.addEasyEvent(this)

        // Arms the library's advance load-more mode; after each page the success handlers either
        // switch it off or restore this same setting.
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, 5)
        // Pull-to-refresh is disabled here, yet onRefreshing still routes to loadFirstPage, which
        // calls refreshComplete on success.
        refreshLayout.setEnablePullToRefresh(false)

        adapter = ReservationRecordAdapter(baseContext, recordList)
        recycleView.adapter = adapter
    }

    /**
     * The dealership list is fetched first so dealerList is filled before updateDealerInfo matches
     * records against it.
     */
    private fun loadFirstPage() {
        recordList.clear()
        currentPage = 1

        // The dealer list is stored in doOnNext before flatMapSingle requests page 1.
        // singleOrError then requires exactly one page result, so a dealer stream that emits zero
        // items or several items ends in an error.
        mDealershipManager
            .getDealershipList()
            .doOnNext { dealerList = it as MutableList<DealerCompany> }
            .flatMapSingle { mDealershipManager.getReservationHistory(vehicleId, currentPage) }
            .singleOrError()
            .doOnSuccess {
                updateDealerInfo(it)
            }
            .compose(Transformers.async())
            .compose(Transformers.waiting())
            .compose(bindToDestroy())
            .subscribe(object : SimpleSingleObserver<List<ReservationRecordDO>>() {
                override fun onSuccess(t: List<ReservationRecordDO>) {
                    recordList.addAll(t)
                    adapter.notifyDataSetChanged()

                    refreshLayout.refreshComplete()

                    // A short page is taken as the end of the history. For example, 37 records
                    // disables load-more, while exactly 50 keeps it armed so the next scroll asks
                    // for page 2.
                    if (t.size < 50) {
                        refreshLayout.setLoadMoreModel(LoadModel.NONE)
                    } else {
                        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, 5)
                    }
                }
            })

    }

    /**
     * Reuses the dealerList from the first load and does not fetch the dealership list again.
     */
    private fun loadNextPage() {
        // Requests currentPage + 1 without advancing the counter. The counter is bumped only in
        // onSuccess, so a failed request retries the same page on the next scroll.
        mDealershipManager
            .getReservationHistory(vehicleId, currentPage + 1)
            .doOnSuccess {
                updateDealerInfo(it)
            }
            .compose(Transformers.async())
            .compose(bindToDestroy())
            .subscribe(object : SimpleSingleObserver<List<ReservationRecordDO>>() {
                override fun onSuccess(t: List<ReservationRecordDO>) {
                    currentPage += 1
                    recordList.addAll(t)
                    adapter.notifyDataSetChanged()

                    refreshLayout.loadMoreComplete()

                    if (t.size < 50) {
                        refreshLayout.setLoadMoreModel(LoadModel.NONE)
                    } else {
                        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, 5)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Ends the load-more indicator on failure too, and leaves the load model
                    // unchanged so scrolling can trigger another attempt.
                    refreshLayout.loadMoreComplete()
                }
            })

    }

    // Fills in store name and address from cached or looked-up dealership info
    private fun updateDealerInfo(list: List<ReservationRecordDO>) {
        // Runs inside doOnSuccess, ahead of the subscriber, so store fields are already set on
        // each record when the page reaches recordList.
        list.forEach { rrdo ->
            if (dealerMap.containsKey(rrdo.dealerId)) {
                dealerMap[rrdo.dealerId]!!.let {
                    rrdo.storeAddress = it.storeAddress
                    rrdo.storeName = it.storeName
                }
            } else {
                val dealershipInfo = DealershipLookup.findDealershipInfoById(rrdo.dealerId, dealerList)
                // When the lookup finds nothing, the record keeps its own store fields and nothing
                // is cached, so the same id is searched again for the next matching record.
                if (dealershipInfo.isNotEmpty()) {
                    dealerMap[rrdo.dealerId] = dealershipInfo
                    rrdo.storeAddress = dealershipInfo.storeAddress
                    rrdo.storeName = dealershipInfo.storeName
                }
            }
        }
    }

    override fun onLoadMore() {
        loadNextPage()
    }

    override fun onRefreshing() {
        // Restarts from page 1, clearing existing records and fetching the dealer catalogue again.
        loadFirstPage()
    }

    /**
     * The non-null assertion means starting without the vehicle_id extra throws as soon as the
     * first load reads it.
     */
    private val vehicleId: String
        get() = intent.getStringExtra(EXTRA_VEHICLE_ID)!!

    override fun getLayoutRes(): Int {
        return R.layout.activity_reservation_record_list
    }

    override fun getTrackerPageName() = null

    companion object {

        private const val EXTRA_VEHICLE_ID = "vehicle_id"

        fun start(context: Context, vehicleId: String) {
            val intent = Intent(context, ReservationRecordListActivity::class.java)
            intent.putExtra(EXTRA_VEHICLE_ID, vehicleId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

}
