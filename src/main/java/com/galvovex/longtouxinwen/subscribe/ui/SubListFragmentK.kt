/*
 * Shows a subscription screen with two modes. One is a grid of up to 20 recommended columns, where
 * the user picks columns and subscribes to them. The other is a paged list of the user's
 * subscribed columns and their articles, with a strip of up to four recommendations at the top.
 * SubListPresenter sends back two results: recommended columns through getRecSubColumns and the
 * user's subscriptions through getMySubscribe. Each result sets its own loaded flag, and
 * showSubscribeList runs only once both flags are set, after which it clears them.
 * Pull-to-refresh, load-more, login and logout events, and a successful subscribe all reset or
 * advance `page` and ask the presenter for both results again.
 */
package com.galvovex.longtouxinwen.subscribe.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.galvovex.longtouxinwen.R
import com.galvovex.longtouxinwen.ReaderApplication
import com.galvovex.longtouxinwen.ThemeData
import com.galvovex.longtouxinwen.base.NewsListBaseFragment
import com.galvovex.longtouxinwen.bean.Column
import com.galvovex.longtouxinwen.common.EventMessages
import com.galvovex.longtouxinwen.common.SubArticleParser
import com.galvovex.longtouxinwen.digital.callback.RequestCallback
import com.galvovex.longtouxinwen.digital.utils.FastClickUtils
import com.galvovex.longtouxinwen.memberCenter.ui.NewLoginActivity
import com.galvovex.longtouxinwen.memberCenter.ui.NewRegisterActivity2
import com.galvovex.longtouxinwen.subscribe.adapter.SubAdapter
import com.galvovex.longtouxinwen.subscribe.adapter.SubRecommendAdapter
import com.galvovex.longtouxinwen.subscribe.bean.FolSubscribeBean
import com.galvovex.longtouxinwen.subscribe.bean.HomeSubscribeBean
import com.galvovex.longtouxinwen.subscribe.bean.RecSubscribeBean
import com.galvovex.longtouxinwen.subscribe.bean.RecSubscribeBean.RecSubColsBean
import com.galvovex.longtouxinwen.subscribe.presenter.SubListPresenter
import com.galvovex.longtouxinwen.subscribe.presenter.SubscribePresenter
import com.galvovex.longtouxinwen.subscribe.view.SubListView
import com.galvovex.longtouxinwen.subscribe.view.SubRecView
import com.galvovex.longtouxinwen.subscribe.view.SubscribeView
import com.galvovex.longtouxinwen.util.LogUtils
import com.galvovex.longtouxinwen.util.NetworkUtils
import com.galvovex.longtouxinwen.util.StringUtils
import com.galvovex.longtouxinwen.util.ToastUtils
import com.google.gson.Gson
import com.igexin.sdk.PushManager
import jp.wasabeef.glide.transformations.GrayscaleTransformation

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_sub_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the view for three presenter contracts (SubRecView, SubListView, SubscribeView) and as
 * the listener for list refresh, grid item taps and button clicks, so every callback below runs
 * against this one set of state fields.
 */
class SubListFragmentK : NewsListBaseFragment(), View.OnClickListener, NewsListBaseFragment.RefreshListener,
        SubRecommendAdapter.OnRecItemClickListener, SubRecView, SubListView, SubscribeView {

    /**
     * Account uid as a string. It is empty when getAccountInfo() returns null, and it is re-read
     * on init, on subscribe and on each login or refresh event.
     */
    private var uid = ""
    /**
     * Holds the channel column. Its columnId is passed to every presenter load, to the "cid" extra
     * of each launched activity, and to the ListTopEvent match.
     */
    private var column = Column()

    //订阅按钮
    private var recEmpty = false

    //是否正在加载更多
    private var loadingMore = false
    //是否没有订阅数据
    private var noData = false
    //订阅列表接口是否加载完成
    private var mySubscribeLoaded = false
    //推荐栏目接口是否加载完成
    private var recSubLoaded = false
    //推荐栏目页面、我的订阅页面的adapter
    private var recAdapter: SubRecommendAdapter? = null
    /**
     * Adapter for the main list, built once in initViews over subListData and recPreviewData.
     * Later loads change those lists in place and then call notifyDataSetChanged.
     */
    private var subAdapter: SubAdapter? = null
    /**
     * Accent colour picked in initViews from themeData.themeGray. It is used for the button text,
     * the button border and the list loading colour.
     */
    private var themeColor = 0
    /**
     * Page index sent to loadMySubscribe. Refreshes set it back to 0, and it goes up by one each
     * time showSubscribeList gets a non-empty subscription list.
     */
    private var page = 0

    private var listPresenter: SubListPresenter? = null
    private var subscribePresenter: SubscribePresenter? = null

    /**
     * Set in submitSubscribe's onSuccess to true if at least one returned cid reports success.
     */
    private var subscribeSuccess = false
    //选中的栏目id
    private var selectedIds = ""
    /**
     * Subscription type sent to subscribeColumns. The button click sets it to "1" before each
     * submit.
     */
    private var subType = "1"
    /**
     * True while a full reload is under way. It tells showSubscribeList to clear subListData and
     * rebuild the recommendation strip, and it stops showLoading from showing the full-screen
     * progress bar.
     */
    private var refreshing = true
    /**
     * Latest parsed recommendation result. It is kept between the two presenter callbacks so
     * whichever callback arrives second can pass both results to showSubscribeList.
     */
    private var recSubBean: RecSubscribeBean? = RecSubscribeBean()
    private var homeSubBean: HomeSubscribeBean? = HomeSubscribeBean()
    private var subItemBean = HomeSubscribeBean.SublistBean()

    //推荐栏目
    private var recColumns = ArrayList<RecSubColsBean>()
    /**
     * Rows of the recommendation grid, capped at 20. The keys are id, url, name and state, and
     * state holds the string "true" or "false" for whether the column is selected.
     */
    private var recColumnData = ArrayList<HashMap<String, String>>()
    //订阅列表中展示的推荐栏目
    private var recPreviewData = ArrayList<HashMap<String, String>>()
    //列表数据
    private var subListData = ArrayList<HashMap<String, String>>()

    /**
     * One Intent shared by every navigation click. Each click overwrites its target class and its
     * "cid" extra before starting the activity.
     */
    private val intent = Intent()
    /**
     * Mode value passed straight to the SubAdapter constructor.
     */
    private var adapterMode = 1
    /**
     * Theme settings, read by casting the application context. themeGray 1 makes icons and images
     * grey, 0 uses the custom themeColor, and any other value falls back to R.color.theme_color.
     */
    private var themeData : ThemeData = ReaderApplication.applicationContext as ThemeData

    fun setColumn(column : Column) {
        this.column = column
    }

    fun getColumn() :Column {
        return column
    }

    fun getUid() :String {
        return uid
    }

    fun setPage(page : Int) {
        this.page = page
    }

    fun getPage() :Int {
        return page
    }

    fun setListPresenter(presenter : SubListPresenter?) {
        listPresenter = presenter
    }

    fun getListPresenter() : SubListPresenter? {
        return listPresenter
    }

    fun setRecEmpty(recEmpty : Boolean) {
        this.recEmpty = recEmpty
    }

    fun setSubscribeSuccess(success : Boolean) {
        subscribeSuccess = success
    }

    fun isSubscribeSuccess() : Boolean {
        return subscribeSuccess
    }

    fun setRefreshing(refreshing : Boolean) {
        this.refreshing = refreshing
    }

    fun setLoadingMore(loadingMore : Boolean) {
        this.loadingMore = loadingMore
    }

    fun setNoData(noData : Boolean) {
        this.noData = noData
    }
    fun getIntent() :Intent {
        return intent
    }

    /**
     * Shows the full-screen progress bar only on first load. While a refresh or load-more is
     * running, the list shows its own progress, so the bar stays hidden.
     */
    override fun showLoading() {
        if (refreshing || loadingMore) {
            return
        }
        avloadingprogressbar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        avloadingprogressbar.visibility = View.GONE
    }

    /**
     * Both error callbacks show the error layout and a network-error toast. The msg argument is
     * not used.
     */
    override fun showError(msg: String?) {
        toggleErrorLayout(true)
        ToastUtils.showShort(
                mContext,
                resources.getString(R.string.network_error)
        )
    }

    /**
     * With true, hides the progress bar and shows the error layout, turning the error image grey
     * when themeGray is 1. With false, hides the error layout and calls showLoading, which shows
     * the progress bar only if no refresh or load-more is in flight.
     */
    fun toggleErrorLayout(isShowError : Boolean) {
        if (isShowError){
            hideLoading()
            layout_error.visibility = View.VISIBLE
            if (themeData.themeGray == 1) {
                val cm =  ColorMatrix()
                cm.setSaturation(0f)
                view_error_iv.colorFilter = ColorMatrixColorFilter(cm)
            }
        }else{
            showLoading()
            layout_error.visibility = View.GONE
        }
    }



    override fun showNetError() {
        toggleErrorLayout(true)
        ToastUtils.showShort(
                mContext,
                resources.getString(R.string.network_error)
        )
    }

    /**
     * Subscribes to the columns in selectedIds, a comma-separated list built by onRecItemClick. It
     * sends the uid, subType and the push client id. On success it resets paging and reloads both
     * the recommendations and the subscription list, so the grid gives way to the subscribed list.
     */
    fun submitSubscribe () {
        // Reads the uid again here, because the user may have logged in after initViews first set
        // it.
        uid = if (getAccountInfo()!=null){
             getAccountInfo()!!.uid.toString() + ""
        }else{
            ""
        }
        // Does nothing if subscribePresenter is null. The sub_recommend_tv click creates the
        // presenter just before calling this method.
        subscribePresenter?.subscribeColumns(uid, selectedIds, subType, PushManager.getInstance().getClientid(ReaderApplication.getInstance().applicationContext),
        object : RequestCallback<String> {
            override fun onFail(result: String) {
                ToastUtils.showShort(
                        context,
                        resources.getString(R.string.sub_dy_fail)
                )
            }

            override fun onStart() {
            }

            // A null or empty result shows no toast at all. Any other result is parsed, and the
            // subscribe counts as successful as soon as any one cid reports success.
            override fun onSuccess(result: String?) {
                if (result != null && result != ""){
                    val folSubBean = FolSubscribeBean.objectFromData(result)
                    setSubscribeSuccess (false)
                    if (folSubBean != null) {
                        for (i in folSubBean.cids.indices){
                            val cidBean = folSubBean.cids[i]
                            if (cidBean.isSuccess){
                                setSubscribeSuccess (true)
                            }
                        }
                    }
                    // Puts the load state back to a fresh first page, the same way onRefresh does.
                    // This means showSubscribeList will clear the old rows and rebuild them,
                    // instead of appending.
                    if (isSubscribeSuccess()){//订阅成功就设置页码为0，重新加载列表

                        setPage (0)
                        setLoadingMore (false)
                        setRefreshing (true)

                        setNoData (false)

                        // The button goes back to "explore more", so its next tap opens
                        // SubMoreActivity instead of submitting again.
                        setRecEmpty (false)
                        sub_recommend_tv.text =resources.getString(R.string.sub_explore_more)

                        //请求后台接口重新加载列表
                        if (getListPresenter() != null) {
                            setListPresenter(SubListPresenter(this@SubListFragmentK, this@SubListFragmentK))
                        }
                        // Both requests are needed, because showSubscribeList runs only after both
                        // loaded flags are set.
                        getListPresenter()?.loadRecSubColumns(getColumn().columnId.toString(), getUid())
                        getListPresenter()?.loadMySubscribe(getUid(), getPage().toString(), "1")

                        ToastUtils.showShort(
                                context,
                                resources.getString(R.string.sub_dy_success)
                        )

                    }else{
                        ToastUtils.showShort(
                                context,
                                resources.getString(R.string.sub_dy_fail)
                        )
                    }
                }
            }
        })
    }

    /**
     * Presenter callback for recommended columns. An empty string sets recEmpty and nothing else,
     * so showSubscribeList does not run from this call. Logged-out users get the recommendation
     * grid straight away. For logged-in users, the list appears only when getMySubscribe has also
     * completed.
     */
    override fun getRecSubColumns(subRecJsonStr : String) {

        if (subRecJsonStr != ""){
            recSubBean = RecSubscribeBean.objectFromData(subRecJsonStr)
            if (recSubBean != null) {
                recSubLoaded = true
                // mySubscribeLoaded may already be true if the subscription result came back
                // first. In that case this call is the one that triggers the list build.
                if (mySubscribeLoaded && recSubLoaded){
                    showSubscribeList(recSubBean, homeSubBean)
                }
                if(!loginInfo.isLogin){
                    showRecSubColumns(recSubBean)
                }
            }

        }else{
            recEmpty = true
        }

        avloadingprogressbar.visibility = View.GONE
    }

    //展示推荐栏目
    fun showRecSubColumns(recSubBean : RecSubscribeBean?) {
        if (recSubBean != null){
            if (recSubBean.getRecSubCols() != null) {
                // If recSubCols is null, recColumns keeps its earlier contents, so an older grid
                // may be built again.
                recColumns = recSubBean.getRecSubCols() as ArrayList<RecSubColsBean>
            }
        }
        if (recSubBean != null && recColumns.size > 0) {
            layout_error.visibility = View.GONE
            sub_recommend_explore_lay.visibility = View.VISIBLE
            sub_recommend_main_lay.visibility = View.GONE
            recColumnData.clear()
            // Caps the grid at 20 cells. For example, 35 recommendations give len = 20, and 7 give
            // len = 7.
            val len = if (recColumns.size > 0) {
                if (recColumns.size >= 20) 20 else recColumns.size
            } else {
                0
            }
            for (i in 0 until len) {
                val item = HashMap<String, String>()
                item["id"] = "" + recColumns[i].columnID
                item["url"] = "" + recColumns[i].imgUrl
                item["name"] = "" + recColumns[i].columnName
                // Starts each cell in its server-side subscribed state. onRecItemClick flips this
                // value and rebuilds selectedIds from it.
                item["state"] = "" + recColumns[i].isSubscribed

                recColumnData.add(item)
            }
            // A new adapter is built on each call, and selectedIds and recEmpty are reset, so
            // nothing selected in an older grid carries over.
            recAdapter = SubRecommendAdapter(
                    recColumnData,
                    mContext, activity,
                    this
            )
            sub_recommend_gv.adapter = recAdapter
            selectedIds = ""
            recEmpty = false
            sub_recommend_tv.text =resources.getString(R.string.sub_explore_more)
        }

        else {
            layout_error.visibility = View.VISIBLE
            if (themeData.themeGray == 1) {
                val cm =  ColorMatrix()
                cm.setSaturation(0f)
                view_error_iv.colorFilter = ColorMatrixColorFilter(cm)
            }
            view_error_tv.text =resources.getString(R.string.sub_rec_no_data)
            sub_recommend_explore_lay.visibility = View.VISIBLE
            sub_recommend_main_lay.visibility = View.GONE
            sub_recommend_lay.visibility = View.GONE
        }
    }

    //获取我的订阅栏目-加载
    override fun getMySubscribe(subscribeJsonStr : String) {
            if (subscribeJsonStr != "") {
                homeSubBean = HomeSubscribeBean.objectFromData(subscribeJsonStr)
                mySubscribeLoaded = true
                if (mySubscribeLoaded && recSubLoaded) {

                    showSubscribeList(recSubBean, homeSubBean)
                }
                avloadingprogressbar.visibility = View.GONE

            }else{
                mySubscribeLoaded = true
            }
    }

    //展示我的订阅列表
    fun showSubscribeList(recSubBean : RecSubscribeBean?, homeSubBean : HomeSubscribeBean? ) {

        if (homeSubBean != null && homeSubBean.isSuccess){
            if (homeSubBean.sublist != null) {
                // Treats the result as empty only when sublist has no items and sublistSize is
                // also negative. In that case it shows the explore layout. Otherwise it shows the
                // main list and moves on to the next page.
                if (homeSubBean.sublist.size <= 0 && homeSubBean.sublistSize < 0) {
                    layout_error.visibility = View.GONE
                    sub_recommend_explore_lay.visibility = View.VISIBLE
                    sub_recommend_main_lay.visibility = View.GONE
                    sub_recommend_lay.visibility = View.VISIBLE
                    noData = true
                } else {
                    layout_error.visibility = View.GONE
                    sub_recommend_explore_lay.visibility = View.GONE
                    sub_recommend_main_lay.visibility = View.VISIBLE
                    sub_recommend_lay.visibility = View.VISIBLE
                    page ++
                    noData = false
                }
            } else {
                noData = true
            }

            // sublistSize takes priority over the sublist check above. For example, sublist = null
            // with sublistSize = 0 ends with noData = false.
            if (homeSubBean.sublistSize >= 0) {
                noData = false
            } else {
                layout_error.visibility = View.GONE
                sub_recommend_explore_lay.visibility = View.VISIBLE
                sub_recommend_main_lay.visibility = View.GONE
                sub_recommend_lay.visibility = View.VISIBLE
                noData = true
            }
        }else{
            noData = true
        }

        // During load-more, an empty page must still go through the append path. Without this, the
        // rows already loaded would be swapped for the recommendation grid.
        if (!refreshing && loadingMore) {
            noData = false
        }

        if (!noData) {
            // Only a refresh clears the rows. Load-more keeps the rows and appends to them.
            if (refreshing && !loadingMore) {
                subListData .clear()
            }
            if (recSubBean != null && recSubBean.isSuccess) {
                // The strip and its marker row are rebuilt only on refresh. On load-more they are
                // skipped, so the marker row appears once, as the first row.
                if (recSubBean.recSubCols != null && recSubBean.recSubCols.size > 0 && refreshing && !loadingMore) {
                    recPreviewData .clear()
                    // The strip shows at most four columns: four or more recommendations give
                    // indices 0 to 3, and fewer give all of them.
                    if (recSubBean.recSubCols.size >= 4){
                        for (j in 0..3){
                            val item = HashMap<String, String>()
                            item["columnID"] = "" + recSubBean.recSubCols[j].columnID.toString()
                            item["imgUrl"] = "" + recSubBean.recSubCols[j].imgUrl
                            item["columnName"] = "" + recSubBean.recSubCols[j].columnName
                            recPreviewData.add(item)
                        }
                    }else{
                        for (j in recSubBean.recSubCols.indices){
                            val item = HashMap<String, String>()
                            item["columnID"] = "" + recSubBean.recSubCols[j].columnID.toString()
                            item["columnName"] = "" + recSubBean.recSubCols[j].columnName
                            item["imgUrl"] = "" + recSubBean.recSubCols[j].imgUrl
                            recPreviewData.add(item)
                        }
                    }
                    // Adds the marker row, which carries the full recommendation count and
                    // articleType 109. The strip data itself is in recPreviewData, which is handed
                    // to SubAdapter separately.
                    val item = HashMap<String, String>()
                    item["version"] = "0"
                    item["subRecSize"] =recSubBean.recSubCols.size.toString() + ""
                    item["articleType"]=109.toString()
                    item["cid"] = column.columnId.toString() + ""
                    subListData.add(item)
                }
            }else{
                // The recommendation result failed or is missing, so the pull-to-refresh indicator
                // is stopped here. Article rows are still added below.
                sub_main_lv.onRefreshComplete()
            }
            if (homeSubBean?.sublist != null) {
                if (homeSubBean.sublist.size > 0) {
                    for (i in homeSubBean.sublist.indices) {
                        subItemBean = homeSubBean.sublist[i]
                        // Serialises each subscribed column back to JSON to get the raw
                        // subArticallist string. SubArticleParser turns that string, with the
                        // column id and name, into list rows. If the JSON cannot be parsed, that
                        // column is skipped and the loop goes on.
                        val json = Gson().toJson(subItemBean)
                        val item = HashMap<String, Any>()
                        if (!StringUtils.isBlank(json)){
                            if (json.contains("subArticallist")){
                                try {
                                    val str = JSONObject(json).getString("subArticallist")
                                    if (!StringUtils.isBlank(str)) {
                                        item["version"] = "0"
                                        item["hasMore"] = true
                                        item["sub"] = str
                                        item["cid"] = "" + column.columnId
                                        item["subname"] = "" + subItemBean.subcolumn.columnName
                                        item["suburl"] = "" + subItemBean.subcolumn.imgUrl
                                    }
                                    val nodes = SubArticleParser.parseSubArticles(item, 0)
                                    if (nodes != null && nodes.size > 0) {
                                        this.subListData.addAll(nodes)
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    // Resets the footer with code 0. Then, if there are at least 10 rows, it picks
                    // code 1 or 3 by comparing page × 20 with the row count. For example, at page
                    // 1 with 15 rows, 20 ≥ 15 gives code 1. With 25 rows, 20 < 25 gives code 3.
                    setListFooter(0, "", 70)
                    if (this.subListData.size >= 10 && page  * 20 >= this.subListData.size) {
                        setListFooter(1, "", 70)
                    } else if (this.subListData.size >= 10 && page  * 20 < this.subListData.size) {
                        setListFooter(3, "", 70)
                    }

                    // If a strip exists but at most one row is present (only the marker), the
                    // footer shows the "no subscription detail" message.
                    if (recPreviewData.size > 0 && this.subListData.size <= 1) {
                        setListFooter(
                                2,
                                resources.getString(R.string.sub_detail_no_data),
                                70
                        )
                    }
                } else if (recPreviewData.size > 0 && this.subListData.size <= 1) {
                    setListFooter(
                            2,
                            resources.getString(R.string.sub_detail_no_data),
                            70
                    )
                }
                // Clears both mode flags once the rows are applied, so the next load starts from a
                // neutral state and showLoading works again.
                refreshing = false
                loadingMore = false

                subAdapter?.notifyDataSetChanged()
                sub_main_lv.onRefreshComplete()
            }
        } else {
            // With no subscription data, falls back to the selectable recommendation grid.
            showRecSubColumns(recSubBean)
        }
        // Clears both flags here, so the next build waits for a new pair of callbacks.
        mySubscribeLoaded = false
        recSubLoaded = false

    }

    /**
     * Pull-to-refresh starts again from page 0 and requests both results. With no network, it only
     * shows a toast and stops the refresh indicator.
     */
    override fun onRefresh() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            refreshing = true
            loadingMore = false
            page = 0

            listPresenter?.loadRecSubColumns(column.columnId.toString(), uid)
            listPresenter?.loadMySubscribe(uid, page .toString(), "1")
        } else {
            ToastUtils.showShort(
                    mContext,
                    resources.getString(R.string.network_error)
            )
            sub_main_lv.onRefreshComplete()
        }
    }

    /**
     * Load-more requests the current page, which showSubscribeList has already moved forward. It
     * also reloads recommendations, because the list build waits for both results. With no
     * network, it resets the footer to code 0.
     */
    override fun onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            refreshing = false
            loadingMore = true

            listPresenter?.loadRecSubColumns(column.columnId.toString(), uid)
            listPresenter?.loadMySubscribe(uid, "" + page, "1")
        } else {
            ToastUtils.showShort(
                    mContext,
                    resources.getString(R.string.network_error)
            )
            setListFooter(0, "", 70)
        }
    }

    override fun initArguments(bundle: Bundle?) {
        column = bundle?.getSerializable("column") as Column
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_list
    }

    override fun onFirstVisible() {
    }

    override fun onVisible() {
    }
    override fun onInvisible() {
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    /**
     * Unregisters from EventBus, matching the register call in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Registers for events, reads the uid, creates the list presenter and sets up theme colours,
     * click listeners, the header view and the list adapter. Logged-out users get only a
     * recommendation request here. Logged-in users' subscriptions are loaded by the sticky login
     * or refresh events.
     */
    override fun initViews() {
        super.initViews()
        // Any sticky event is delivered as soon as register runs, which can be before
        // listPresenter is assigned below. That is why each event handler creates the presenter if
        // it is still null.
        EventBus.getDefault().register(this)
        avloadingprogressbar.visibility = View.VISIBLE

        uid = if (getAccountInfo()!=null){
            getAccountInfo()!!.uid.toString() + ""
        }else{
            ""
        }
        initListView(sub_main_lv, this)
        listPresenter =  SubListPresenter(this, this)
        if (!loginInfo.isLogin) {
            listPresenter?.loadRecSubColumns(column.columnId.toString(), uid)
        }

        // themeGray 1 gives the grey colour, 0 parses themeData.themeColor, and any other value
        // gives the default theme colour.
        themeColor = if (themeData.themeGray == 1) {
            resources.getColor(R.color.one_key_grey)
        } else if (themeData.themeGray == 0) {
            Color.parseColor(themeData.themeColor)
        } else {
            resources.getColor(R.color.theme_color)
        }
        sub_recommend_tv.setTextColor(themeColor)
        // Assumes the button background is a GradientDrawable, and draws a 1px border in the theme
        // colour around it.
        val gradientDrawable = sub_recommend_tv.background as GradientDrawable
        gradientDrawable.setStroke(1, themeColor)
        sub_main_lv.setLoadingColor(themeColor)

            sub_recommend_tv.setOnClickListener( this)
            sub_main_lay1.setOnClickListener( this)
            sub_main_lay2.setOnClickListener( this)


            // The header holds two links: one to MySubActivityK and one to SubMoreActivity.
            // Passing false for isSelectable means the header does not react to list item clicks.
            val subHeaderView = LayoutInflater.from(mContext).inflate(R.layout.view_sub_header, null)
            sub_main_lv.addHeaderView(subHeaderView, null, false)
            val subNavLay1: LinearLayout = subHeaderView.findViewById(R.id.sub_main_title_lay1)
            val subNavLay2: LinearLayout = subHeaderView.findViewById(R.id.sub_main_title_lay2)
            val subNavIv1: ImageView = subHeaderView.findViewById(R.id.sub_main_title_iv1)
            val subNavIv2: ImageView = subHeaderView.findViewById(R.id.sub_main_title_iv2)

            // In grey mode, the two header icons are loaded through a grayscale transformation.
            // Otherwise they keep their layout images.
            if(themeData.themeGray == 1){
                Glide.with(mContext).load(R.drawable.icon_sub_my).bitmapTransform(
                        GrayscaleTransformation(Glide.get(mContext).bitmapPool)).into(
                        subNavIv1)
                Glide.with(mContext).load(R.drawable.icon_sub_more).bitmapTransform(
                        GrayscaleTransformation(Glide.get(mContext).bitmapPool)).into(
                        subNavIv2)
            }

            subNavLay1.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    intent.putExtra("cid", column.columnId.toString() + "")
                    intent.setClass(context, MySubActivityK::class.java)
                    startActivity(intent)
                }

            })
            subNavLay2.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    intent.putExtra("cid", column.columnId.toString() + "")
                    intent.setClass(context, SubMoreActivity::class.java)
                    startActivity(intent)
                }

            })

             // The adapter holds references to subListData and recPreviewData, so those lists must
             // be changed in place and never replaced.
             subAdapter = SubAdapter(
                    context,
                    subListData, 0, "订阅",
                    recPreviewData, adapterMode, false, column
            )
            sub_main_lv.adapter = subAdapter


        sub_main_lv.dividerHeight = 0


    }

    /**
     * Toggles one grid cell. Logged-out users are sent to login. Logged-in accounts with uType >
     * 0, no mobile number, and the isMustBingPhone resource set to "1" are sent to bind a phone
     * first. After each toggle, the comma-separated selectedIds is rebuilt from every selected
     * cell.
     */
    override fun onRecItemClick(i: Int) {
        if (loginInfo.isLogin) {
            if((getAccountInfo()!= null) && (getAccountInfo()!!.uType > 0) && StringUtils.isBlank(getAccountInfo()!!.mobile)
                    && (resources.getString(R.string.isMustBingPhone) == "1") ){
                val intent = Intent()
                val bundle =  Bundle()
                bundle.putBoolean("isBingPhone", true)
                bundle.putBoolean("isChangePhone", false)
                intent.putExtras(bundle)
                intent.setClass(mContext, NewRegisterActivity2::class.java)
                startActivity(intent)
                ToastUtils.showShort(
                        mContext,
                        resources.getString(R.string.please_bing_phone_msg)
                )
                return
            }
            if (recColumnData[i]["state"] == "true") {
                recColumnData[i]["state"] = "false"
                selectedIds = ""
            } else {
                recColumnData[i]["state"] = "true"
            }

            //每次根据所有选中项重新拼接栏目id
            selectedIds = ""
            // Builds the id list with a leading comma and then removes it. For example, selecting
            // ids 3 and 7 gives ",3,7" and then "3,7".
            for (dataItem in recColumnData) {
                if (dataItem["state"].equals("true")) {
                    selectedIds += "," + dataItem["id"]
                }
            }

            // If anything is selected, the button changes to "finish" and sets recEmpty, so the
            // next button tap submits the subscription. If nothing is selected, the button goes
            // back to "explore more".
            if (selectedIds != "") {
                val ids = selectedIds.substring(0, 1)
                if (ids == ",") {
                    selectedIds = selectedIds.substring(1, selectedIds.length)
                }
                sub_recommend_tv.text = resources.getString(R.string.sub_explore_finish)
                recEmpty = true
            } else {
                recEmpty = false
                sub_recommend_tv.text =resources.getString(R.string.sub_explore_more)
            }

            recAdapter?.notifyDataSetChanged()
        } else {
            startActivity(Intent(context, NewLoginActivity::class.java))
            ToastUtils.showShort(
                    mContext,
                    resources.getString(R.string.please_login)
            )
        }
    }

    /**
     * Every branch skips fast repeated taps using FastClickUtils.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.sub_recommend_tv ->
                if (!FastClickUtils.isFastDoubleClick()) {
                    // recEmpty is true only while grid cells are selected. A tap then creates a
                    // new SubscribePresenter and submits. Otherwise the tap opens SubMoreActivity.
                    if (recEmpty) {
                        subType = "1"
                        subscribePresenter = SubscribePresenter(this)
                        submitSubscribe()
                    } else {
                        intent.setClass(context, SubMoreActivity::class.java)
                        intent.putExtra("cid", column.columnId.toString() + "")
                        startActivity(intent)
                    }

                }

            R.id.sub_main_lay1 -> if (!FastClickUtils.isFastDoubleClick()) {
                intent.putExtra("cid", "" + column.columnId.toString())
                intent.setClass(context, MySubActivityK::class.java)
                startActivity(intent)
            }

            R.id.sub_main_lay2 -> if (!FastClickUtils.isFastDoubleClick()) {
                intent.putExtra("cid", "" + column.columnId.toString())
                intent.setClass(context, SubMoreActivity::class.java)
                startActivity(intent)
            }
        }
    }

    //登录订阅推荐
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subRecLogin(event: EventMessages.LoginEvent) {
        LogUtils.d("====subRecLogin====", "====SubListFragmentK====")
        uid = if (getAccountInfo()!=null){
            getAccountInfo()!!.uid.toString() + ""
        }else{
            ""
        }
        if(listPresenter == null){
            listPresenter =  SubListPresenter(this, this)
        }
        listPresenter?.loadRecSubColumns(column.columnId.toString(), uid)

        if(uid != ""){
            page = 0
            refreshing = true
            loadingMore = false
            listPresenter?.loadMySubscribe(uid, page.toString(), "1")
        }

    }

    //退出登录后刷新订阅推荐
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subRecLogout(event: EventMessages.LogoutEvent) {
        LogUtils.d("====subRecLogout====", "====SubListFragmentK====")
        uid = if (getAccountInfo()!=null){
            getAccountInfo()!!.uid.toString() + ""
        }else{
            ""
        }
        if(listPresenter == null){
            listPresenter =  SubListPresenter(this, this)
        }
        listPresenter?.loadRecSubColumns(column.columnId.toString(), uid)

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subListRecState(event: EventMessages.SubListRecStateEvent) {
        LogUtils.d("====subListRecState====", "====SubListFragmentK====" + event.refresh)
        if (event.refresh) {
            uid = if (getAccountInfo()!=null){
                getAccountInfo()!!.uid.toString() + ""
            }else{
                ""
            }
            if(listPresenter == null){
                listPresenter =  SubListPresenter(this, this)
            }
            if(uid == ""){
                listPresenter?.loadRecSubColumns(column.columnId.toString(), uid)
            }else{
                page = 0
                refreshing = true
                loadingMore = false
                listPresenter?.loadRecSubColumns(column.columnId.toString(), uid)
                listPresenter?.loadMySubscribe(uid, page.toString(), "1")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subListTopState(event: EventMessages.ListTopEvent) {

        EventBus.getDefault().removeStickyEvent(event)
        if(!isVisible){
            return
        }
        if( sub_main_lv == null){
            return
        }
        if (event.columnId.equals("" + column.columnId.toString(), true)) {
            sub_main_lv.scrollToTop()

        }

    }
}
