/*
 * Supplies banner ads to an ADPresenterView and reports which ad is shown. Own ads are read from
 * ADMgr.dao by adType. Third-party ads are fetched from CommonApiImpl on an interval and cached in
 * mThirdPartAdList, and both sources are merged with own ads first. Each new list passes through
 * notifyViewRefesh, which stores it, renders it and reports the first ad. Page selections on an
 * attached ViewPager then report the ad at that position. onDetach stops the timer and removes the
 * pager listener.
 */
package ucux.mdl.common.ad

import android.support.v4.view.ViewPager

import halo.common.util.orDefault

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.functions.Action1

import ucux.core.content.net.base.apiScheduler
import ucux.entity.common.AD
import ucux.entity.common.ADType
import ucux.mdl.common.api.CommonApiImpl

class ADPresenter(@ADType val adType: Int, internal val view: ADPresenterView)
    : ViewPager.OnPageChangeListener {


    private var mViewPager: ViewPager? = null

    fun detachViewPager() {
        mViewPager?.removeOnPageChangeListener(this)
        mViewPager = null
    }

    fun attachToViewPager(viewPager: ViewPager) {

        // Clearing first means a repeated attach never leaves this listener registered on an old
        // pager or twice on the same pager.
        detachViewPager()

        mViewPager = viewPager

        mViewPager?.addOnPageChangeListener(this)
    }

    override fun onPageSelected(position: Int) {
        try {
            // The modulo lets pager positions past the list size wrap around. For example, with 3
            // ads, position 7 maps to index 1.
            val ad = mTotalADList?.get(position % mTotalADList?.size.orDefault(1))
            ADResponseManager.tryResponseView(ad)
        } catch(e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    private var mTotalADList: List<AD>? = null
    private fun notifyViewRefesh(list: List<AD>?) {
        mTotalADList = list
        view.renderNewAdList(list)
        try {
            if (!mTotalADList.isNullOrEmpty()) {
                // Reports the first ad as soon as a new non-empty list is rendered, without
                // waiting for a page change.
                onPageSelected(0)
            }
        } catch(e: Throwable) {
            e.printStackTrace()
        }
    }

    private var mThirdPartAdList: List<AD>? = null//第三方广告
    /**
     * Merges own ads before third-party ones. When either list is null or empty, the other is
     * returned as is, which may itself be null.
     */
    private fun getADListBySelf(): List<AD>? {
        val selfADList = ADMgr.dao.queryADList(adType)
        if (selfADList.isNullOrEmpty()) {
            // mThirdPartAdList holds the result of the last non-empty interval fetch, or null
            // before one has succeeded.
            return mThirdPartAdList
        }
        if (mThirdPartAdList.isNullOrEmpty()) {
            return selfADList
        }
        return selfADList!!.plus(mThirdPartAdList!!)
    }

    fun updateADListBySelf() {
        Observable.create<List<AD>?>(Observable.OnSubscribe { subscriber ->
            subscriber.onStart()
            // The DAO query runs on the scheduler applied by apiScheduler, and the result is
            // delivered to notifyViewRefesh.
            subscriber.onNext(getADListBySelf())
            subscriber.onCompleted()
        }).apiScheduler().subscribe(Action1 { list ->
            notifyViewRefesh(list)
        }, Action1 { e ->
            e.printStackTrace()
        })
    }

    private var mIntervalTask: Subscription? = null
    private fun refreshADListByThirdPart(): Observable<List<AD>> {
        return CommonApiImpl.getBannerADList(adType = adType)
                .flatMap { thirdPartAdList ->
                    if (thirdPartAdList.isNullOrEmpty()) {
                        if (!mThirdPartAdList.isNullOrEmpty()) {
                            // An empty fetch drops the cached third-party ads, so
                            // updateADListBySelf then returns own ads only.
                            mThirdPartAdList = null
                        }
                        Observable.just(ADMgr.dao.queryADList(adType))
                    } else {
                        // The cache is updated before merging, so a later updateADListBySelf
                        // includes these ads too.
                        mThirdPartAdList = thirdPartAdList
                        //並非第三方单独播放 ，还需根据优先级加入自己的广告
                        val selfADList = ADMgr.dao.queryADList(adType)
                        if (selfADList.isNullOrEmpty()) {
                            Observable.just(thirdPartAdList)
                        } else {
                            Observable.just(selfADList!!.plus(thirdPartAdList!!))
                        }
                    }
                }
    }

    fun startRefreshThirdPartIntervalTask() {
        // Stopping first ensures that only one timer subscription exists at a time.
        stopRefreshThirdPartIntervalTask()

        // The first tick fires after 1 second, then every RefreshInterval seconds, which is hourly
        // with 3600.
        mIntervalTask = Observable.interval(1, RefreshInterval, TimeUnit.SECONDS)
                // A failed fetch skips that tick only, so later ticks still refresh.
                .flatMap { refreshADListByThirdPart().doOnError { it.printStackTrace() }.onErrorResumeNext(Observable.empty()) }
                .apiScheduler()
                .subscribe({ newBannerList ->

                    notifyViewRefesh(newBannerList)

                }, { e ->
                    e.printStackTrace()
                })
    }

    fun stopRefreshThirdPartIntervalTask() {
        // Unsubscribing ends the interval, so no further fetches or view refreshes happen.
        mIntervalTask?.unsubscribe()
        mIntervalTask = null
    }

    fun onDetach() {
        stopRefreshThirdPartIntervalTask()
        detachViewPager()
    }

    companion object {
        const val RefreshInterval = 3600L //s
    }
}
