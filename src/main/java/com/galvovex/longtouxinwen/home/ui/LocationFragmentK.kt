/*
 * Shows a location-dependent column screen. The presenter is asked for the sub-columns of the
 * current column, and its JSON answer comes back through getSubColumns. From that answer one
 * visible sub-column is chosen, preferably one whose name occurs in the located city name; its
 * name goes into the activity's tv_home_title view and its columnStyle decides which child
 * fragment fills R.id.location_flay. Each child type has one nullable field created on first use,
 * and a map per type, keyed by column ID, records which IDs were added, so a repeated ID replaces
 * the container with the kept instance instead of adding again. The location bar opens
 * LocationActivityK with request code 100, whose result is only logged.
 */
package com.galvovex.longtouxinwen.home.ui

import android.content.Intent
import android.os.Bundle
import com.galvovex.longtouxinwen.R
import com.galvovex.longtouxinwen.askbarPlus.ui.AskBarPlusColumnListFragment
import com.galvovex.longtouxinwen.base.BaseFragment
import com.galvovex.longtouxinwen.bean.Column
import com.galvovex.longtouxinwen.common.event.ScoreMallRefreshEvent
import com.galvovex.longtouxinwen.digital.epaper.ui.EpaperFragment
import com.galvovex.longtouxinwen.home.presenter.LocationPresenter
import com.galvovex.longtouxinwen.home.view.LocationView
import com.galvovex.longtouxinwen.home.ui.newsFragments.NewsColumnListFragment
import com.galvovex.longtouxinwen.home.ui.newsFragments.NewsViewPagerFragment
import com.galvovex.longtouxinwen.home.ui.political.HomePoliticalFragment
import com.galvovex.longtouxinwen.home.ui.service.HomeServiceClassifyFragmentK
import com.galvovex.longtouxinwen.home.ui.service.HomeServiceFragment
import com.galvovex.longtouxinwen.subscribe.ui.SubListFragmentK
import com.galvovex.longtouxinwen.topicPlus.ui.TopicPlusColumnDetailFragment
import com.galvovex.longtouxinwen.topicPlus.ui.TopicPlusColumnListFragment
import com.galvovex.longtouxinwen.util.LocationUtil
import com.galvovex.longtouxinwen.util.LogUtils
import com.galvovex.longtouxinwen.welcome.beans.ColumnClassifyResponse
import com.galvovex.longtouxinwen.widget.TypefaceTextView
import kotlinx.android.synthetic.main.fragment_location.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Hosts one child fragment in R.id.location_flay. The child is picked from the sub-columns the
 * presenter delivers through getSubColumns, preferring the one whose name appears in the located
 * city name.
 */
class LocationFragmentK : BaseFragment(), LocationView {
    /**
     * Errors reported by the presenter are dropped; nothing is shown to the user.
     */
    override fun showError(errorMsg: String?) {
    }
    /**
     * One instance per child type, created only when first needed in initChildFragment and reused
     * for any later column of the same style; the matching map only records which column IDs it
     * was added for.
     */
    private var politicalFragment: HomePoliticalFragment? = null

    private var newsColumnFragment: NewsColumnListFragment? = null

    private var scoreMallFragment: HomeScoreMallFragment? = null

    private var askBarFragment: AskBarPlusColumnListFragment? = null

    private var topicListFragment: TopicPlusColumnListFragment? = null

    private var topicDetailFragment: TopicPlusColumnDetailFragment? = null

    private var subListFragment: SubListFragmentK? = null

    /**
     * Set once any sub-column has been chosen; the fallback pass in getSubColumns checks it so
     * that only the first visible sub-column is taken.
     */
    private var locationMatched = false
    /**
     * True when a sub-column name was found inside the located city name; while it stays false,
     * getSubColumns runs its fallback pass.
     */
    private var cityMatched = false
    /**
     * ID of the sub-column chosen in getSubColumns.
     */
    private var currentColumnId = 0

    private var presenter: LocationPresenter? = null

    /**
     * Same pattern as the fields above: a single lazily created child per style, shared across
     * column IDs of that style.
     */
    private var newsPagerFragment: NewsViewPagerFragment? = null
    private var webFragment: HomeWebViewFragment? = null
    private var youZanFragment: YouZanTabBasicFragment? = null
    private var epaperFragment: EpaperFragment? = null
    private var serviceFragment: HomeServiceFragment? = null
    private var serviceClassifyFragment: HomeServiceClassifyFragmentK? = null
    private var baoliaoFragment: HomeBaoliaoFragment? = null

    /**
     * Parent column whose sub-columns are requested; initData reads it from the saved state under
     * the key "column".
     */
    override var column: Column = Column()
    /**
     * Sub-column chosen by getSubColumns; its columnStyle selects the branch in initChildFragment
     * and its ID keys the maps.
     */
    private var columnBean = ColumnClassifyResponse.ColumnBean()
    /**
     * A single Column reused by fillBeanColumn for every child that takes a "column" argument, so
     * each call overwrites fields of the same object.
     */
    private var beanColumn = Column()
    private var emptyStr: String = ""

    private var columnsResponse = ColumnClassifyResponse()
    private var columnMaps = java.util.ArrayList<java.util.HashMap<String, String>>()
    /**
     * Reused for every launch of LocationActivityK; the "cid" extra is overwritten on each click.
     */
    var intent = Intent()
    /**
     * A single Bundle handed to each child as its arguments, so keys put by one branch stay in it
     * when a later branch adds its own.
     */
    private var bundle = Bundle()

    /**
     * Keyed by column ID; a present key means a child of this type was already added for that ID,
     * and initChildFragment then only replaces the container content and returns.
     */
    private val newsPagerMap: HashMap<Int, NewsViewPagerFragment> = HashMap()
    private val epaperMap: HashMap<Int, EpaperFragment> = HashMap()
    private val serviceMap: HashMap<Int, HomeServiceFragment> = HashMap()
    private val serviceClassifyMap: HashMap<Int, HomeServiceClassifyFragmentK> = HashMap()
    private val webMap: HashMap<Int, HomeWebViewFragment> = HashMap()
    private val youZanMap: HashMap<Int, YouZanTabBasicFragment> = HashMap()
    private val baoliaoMap: HashMap<Int, HomeBaoliaoFragment> = HashMap()
    private val newsColumnMap: HashMap<Int, NewsColumnListFragment> = HashMap()
    private val politicalMap: HashMap<Int, HomePoliticalFragment> = HashMap()
    private val scoreMallMap: HashMap<Int, HomeScoreMallFragment> = HashMap()
    private val askBarMap: HashMap<Int, AskBarPlusColumnListFragment> = HashMap()
    private val topicListMap: HashMap<Int, TopicPlusColumnListFragment> = HashMap()
    private val userCenterMap: HashMap<Int, HomeUserCenterFragmentK> = HashMap()
    private val subMap: HashMap<Int, SubListFragmentK> = HashMap()
    private val topicDetailMap: HashMap<Int, TopicPlusColumnDetailFragment> = HashMap()

    override fun getLayoutId(): Int {
        return R.layout.fragment_location
    }

    override fun lazyLoad() {
    }

    /**
     * Starts the load of sub-columns for the parent column ID; the presenter answers through
     * getSubColumns, which picks and builds the child. The log line here still shows the default
     * columnBean, as nothing has been chosen yet.
     */
    override fun initView() {

        presenter = LocationPresenter(this)
        presenter?.loadSubColumns(column.columnId.toString())

        LogUtils.d("=============", "===" + columnBean.columnStyle)

        location_bar_lay.setOnClickListener {

            // Request code 100 is the one onActivityResult checks for.
            intent.setClass(this.context, LocationActivityK::class.java)
            intent.putExtra("cid", column.columnId.toString())
            startActivityForResult(intent, 100)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        // The parent column comes from the bundle key "column"; initView later sends its columnId
        // to the presenter.
        column = savedInstanceState?.getSerializable("column") as Column

    }

    override fun initEvent() {

    }

    override fun initListener() {
    }

    override fun showNetError() {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * Picks the sub-column to show from the JSON in str, then builds its child. Only groups and
     * sub-columns with isHide equal to 0, and groups with at least one sub-column, are considered.
     * A first pass takes every sub-column whose name occurs in LocationUtil.getLocCityName(), e.g.
     * city name "Eastport City" matches a sub-column "Eastport". If none matched, a second pass
     * takes the first visible sub-column. The chosen name is also written into the activity's
     * tv_home_title.
     */
    override fun getSubColumns(str: String) {


        // An empty answer returns before parsing, so no child is built and the container keeps
        // what it showed.
        if(str.equals(""))return

        columnsResponse = ColumnClassifyResponse.objectFromData(str)

        if (columnsResponse != null
                && columnsResponse.getColumn() != null) {

            val bean = columnsResponse.getColumn()

            // Only a parent with hasSubColumn above 0 is searched; otherwise columnBean keeps its
            // previous value and initChildFragment still runs with it.
            if (bean.getHasSubColumn() > 0) {

                for (group in columnsResponse.getColumns()) {
                    if (group.getIsHide() != 0 || group.getColumns() == null
                            || group.getColumns().size <= 0) {
                        continue
                    }
                    for (subColumn in group.getColumns()!!) {
                        if (subColumn.getIsHide() != 0) {
                            continue
                        }

                        //匹配定位城市
                        if (LocationUtil.getLocCityName().indexOf(subColumn.columnName) != -1) {

                            cityMatched = true
                            locationMatched = true
                            activity.findViewById<TypefaceTextView>(R.id.tv_home_title).text = subColumn.columnName
                            currentColumnId = subColumn.columnID
                            LogUtils.d("====true=====" + subColumn.columnID, subColumn.columnStyle + "====" + subColumn.columnName)

                            // Later matches overwrite this one, so with two matching sub-columns
                            // the second in group order is shown.
                            columnBean = subColumn
                        }
                    }
                }
                // Fallback when no name matched the city. With groups [hidden group] and [X
                // hidden, Y, Z], X is skipped, Y is taken and sets locationMatched, and Z is then
                // skipped, so Y is shown.
                if (!cityMatched) {
                    for (group in columnsResponse.getColumns()) {
                        if (group.getIsHide() != 0 || group.getColumns() == null
                                || group.getColumns().size <= 0) {
                            continue
                        }
                        for (subColumn in group.getColumns()!!) {
                            if (subColumn.getIsHide() != 0 || locationMatched) {
                                continue
                            }
                            activity.findViewById<TypefaceTextView>(R.id.tv_home_title).text = subColumn.columnName
                            LogUtils.d("====true=====" + subColumn.columnID, subColumn.columnStyle + "====" + subColumn.columnName)
                            locationMatched = true
                            currentColumnId = subColumn.columnID
                            columnBean = subColumn
                        }
                    }
                }
            }
        }

        // Runs even when no sub-column was chosen, using whatever columnBean holds at that point.
        initChildFragment()

    }


    /**
     * Shows the child for columnBean.columnStyle in R.id.location_flay. Every branch follows one
     * pattern: if the style's map already holds columnBean.columnID, the kept instance replaces
     * the container content and the method returns; otherwise the instance is created if still
     * null, given its arguments through the shared bundle, added with the column ID as tag and
     * recorded in the map. A style matching no branch leaves the container unchanged.
     * commitAllowingStateLoss does not throw after the host state is saved, but such a change can
     * be lost on restore.
     */
    fun initChildFragment() {
        LogUtils.d("=======initChildFragment======", "===" + columnBean.columnStyle)
        when (columnBean.columnStyle) {
            "\u65b0\u95fbicon", "\u65b0\u95fb" -> {

                var transaction = childFragmentManager?.beginTransaction()

                if (newsPagerMap.get(columnBean.columnID) != null) {
                    transaction?.replace(R.id.location_flay, newsPagerFragment)
                    transaction?.commitAllowingStateLoss()
                    return
                }
                if (newsPagerFragment == null) {
                    newsPagerFragment = NewsViewPagerFragment()
                }
                // News pager arguments: the column ID and name, the icon flag "0" and start index
                // 0.
                bundle.putInt("thisAttID", columnBean.columnID)
                bundle.putString("theParentColumnName", columnBean.columnName)
                bundle.putString("isShowIcon", "0")
                bundle.putInt("currentIndex", 0)
                newsPagerFragment?.setArguments(bundle)
                transaction?.add(R.id.location_flay, newsPagerFragment, columnBean.columnID.toString())
                transaction?.commitAllowingStateLoss()
                newsPagerMap.put(columnBean.columnID, newsPagerFragment!!)
            }

            "\u63a8\u8350", "\u76f4\u64ad" -> {
                var transaction = childFragmentManager?.beginTransaction()
                if (newsColumnMap.get(columnBean.columnID) != null) {
                    transaction?.replace(R.id.location_flay, newsColumnFragment)
                    transaction?.commitAllowingStateLoss()
                    return
                }
                if (newsColumnFragment == null) {
                    newsColumnFragment = NewsColumnListFragment()
                }
                // This branch passes the whole column as a Serializable Column built by
                // fillBeanColumn rather than separate ID and name keys.
                fillBeanColumn(columnBean)
                bundle.putSerializable("column", beanColumn)
                newsColumnFragment?.setArguments(bundle)
                transaction?.add(R.id.location_flay, newsColumnFragment, columnBean.columnID.toString())
                transaction?.commitAllowingStateLoss()
                newsColumnMap.put(columnBean.columnID, newsColumnFragment!!)
            }
            "\u62a5\u6599" -> {
                var transaction = childFragmentManager?.beginTransaction()
                if (baoliaoMap.get(columnBean.columnID) != null) {
                    transaction?.replace(R.id.location_flay, baoliaoFragment)
                    transaction?.commitAllowingStateLoss()
                    return
                }
                if (baoliaoFragment == null) {
                    baoliaoFragment = HomeBaoliaoFragment()
                }
                bundle.putInt("thisAttID", columnBean.columnID)
                bundle.putString("theParentColumnName", columnBean.columnName)
                baoliaoFragment?.setArguments(bundle)
                transaction?.add(R.id.location_flay, baoliaoFragment, columnBean.columnID.toString())
                transaction?.commitAllowingStateLoss()
                baoliaoMap.put(columnBean.columnID, baoliaoFragment!!)
            }
            "\u653f\u60c5" -> {
                var transaction = childFragmentManager?.beginTransaction()
                if (politicalMap.get(columnBean.columnID) != null) {
                    transaction?.replace(R.id.location_flay, politicalFragment)
                    transaction?.commitAllowingStateLoss()
                    return
                }
                if (politicalFragment == null) {
                    politicalFragment = HomePoliticalFragment()
                }
                // The political child gets both the column ID and the full Column object.
                bundle.putInt("thisAttID", columnBean.columnID)
                fillBeanColumn(columnBean)
                bundle.putSerializable("column", beanColumn)
                politicalFragment?.setArguments(bundle)
                transaction?.add(R.id.location_flay, politicalFragment, columnBean.columnID.toString())
                transaction?.commitAllowingStateLoss()
                politicalMap.put(columnBean.columnID, politicalFragment!!)
            }
            "\u670d\u52a1" -> {
                var transaction = childFragmentManager?.beginTransaction()
                if (serviceMap.get(columnBean.columnID) != null) {
                    transaction?.replace(R.id.location_flay, serviceFragment)
                    transaction?.commitAllowingStateLoss()
                    return
                }
                if (serviceFragment == null) {
                    serviceFragment = HomeServiceFragment()
                }
                bundle.putInt("thisAttID", columnBean.columnID)
                serviceFragment?.setArguments(bundle)
                transaction?.add(R.id.location_flay, serviceFragment, columnBean.columnID.toString())
                transaction?.commitAllowingStateLoss()
                serviceMap.put(columnBean.columnID, serviceFragment!!)
            }
            "\u8ba2\u9605" -> {
                var transaction = childFragmentManager?.beginTransaction()
                if (subMap.get(columnBean.columnID) != null) {
                    transaction?.replace(R.id.location_flay, subListFragment)
                    transaction?.commitAllowingStateLoss()
                    return
                }
                if (subListFragment == null) {
                    subListFragment = SubListFragmentK()
                }

                fillBeanColumn(columnBean)
                bundle.putSerializable("column", beanColumn)
                subListFragment?.setArguments(bundle)
                transaction?.add(R.id.location_flay, subListFragment, columnBean.columnID.toString())
                transaction?.commitAllowingStateLoss()
                subMap.put(columnBean.columnID, subListFragment!!)
            }
            "\u8bfb\u62a5" -> {
                var transaction = childFragmentManager?.beginTransaction()
                if (epaperMap.get(columnBean.columnID) != null) {
                    transaction?.replace(R.id.location_flay, epaperFragment)
                    transaction?.commitAllowingStateLoss()
                    return
                }
                if (epaperFragment == null) {
                    epaperFragment = EpaperFragment()
                }
                // The e-paper child gets only the "leftOrTab" flag; no column ID is put for it in
                // this branch.
                bundle.putString("leftOrTab", "1")
                epaperFragment?.setArguments(bundle)
                transaction?.add(R.id.location_flay, epaperFragment, columnBean.columnID.toString())
                transaction?.commitAllowingStateLoss()
                epaperMap.put(columnBean.columnID, epaperFragment!!)
            }
            "\u8bdd\u9898+" -> {
                var transaction = childFragmentManager?.beginTransaction()
                if (topicListMap.get(columnBean.columnID) != null) {
                    transaction?.replace(R.id.location_flay, topicListFragment)
                    transaction?.commitAllowingStateLoss()
                    return
                }
                if (topicListFragment == null) {
                    topicListFragment = TopicPlusColumnListFragment()
                }
                fillBeanColumn(columnBean)
                bundle.putSerializable("column", beanColumn)
                topicListFragment?.setArguments(bundle)
                transaction?.add(R.id.location_flay, topicListFragment, columnBean.columnID.toString())
                transaction?.commitAllowingStateLoss()
                topicListMap.put(columnBean.columnID, topicListFragment!!)
            }
            "\u8bdd\u9898\u8be6\u60c5" -> {
                var transaction = childFragmentManager?.beginTransaction()
                if (topicDetailMap.get(columnBean.columnID) != null) {
                    transaction?.replace(R.id.location_flay, topicDetailFragment)
                    transaction?.commitAllowingStateLoss()
                    return
                }
                if (topicDetailFragment == null) {
                    topicDetailFragment = TopicPlusColumnDetailFragment()
                }
                fillBeanColumn(columnBean)
                bundle.putSerializable("column", beanColumn)
                topicDetailFragment?.setArguments(bundle)
                transaction?.add(R.id.location_flay, topicDetailFragment, columnBean.columnID.toString())
                transaction?.commitAllowingStateLoss()
                topicDetailMap.put(columnBean.columnID, topicDetailFragment!!)
            }
            "\u95ee\u7b54+" -> {
                var transaction = childFragmentManager?.beginTransaction()
                if (askBarMap.get(columnBean.columnID) != null) {
                    transaction?.replace(R.id.location_flay, askBarFragment)
                    transaction?.commitAllowingStateLoss()
                    return
                }
                if (askBarFragment == null) {
                    askBarFragment = AskBarPlusColumnListFragment()
                }
                fillBeanColumn(columnBean)
                bundle.putSerializable("column", beanColumn)
                askBarFragment?.setArguments(bundle)
                transaction?.add(R.id.location_flay, askBarFragment, columnBean.columnID.toString())
                transaction?.commitAllowingStateLoss()
                askBarMap.put(columnBean.columnID, askBarFragment!!)
            }

            "\u79ef\u5206\u5546\u57ce" -> {
                var transaction = childFragmentManager?.beginTransaction()
                // Unlike the other branches, reusing the kept score mall instance also posts
                // ScoreMallRefreshEvent(true) on the default EventBus.
                if (scoreMallMap.get(columnBean.columnID) != null) {
                    transaction?.replace(R.id.location_flay, scoreMallFragment)
                    transaction?.commitAllowingStateLoss()
                    /*切换回已有的积分商城时通知刷新*/
                    EventBus.getDefault().post(ScoreMallRefreshEvent(true))
                    return
                }
                if (scoreMallFragment == null) {
                    scoreMallFragment = HomeScoreMallFragment()
                }
                bundle.putInt("thisAttID", columnBean.columnID)
                scoreMallFragment?.setArguments(bundle)
                transaction?.add(R.id.location_flay, scoreMallFragment, columnBean.columnID.toString())
                transaction?.commitAllowingStateLoss()
                scoreMallMap.put(columnBean.columnID, scoreMallFragment!!)
            }

            "\u5916\u94fe" -> {
                // keyword is read as JSON; isYouZan stays 0 when keyword is not valid JSON or has
                // no int "isYouZan", which selects the web view branch. E.g. keyword
                // {"isYouZan":1} selects YouZanTabBasicFragment, while {"isYouZan":0} selects
                // HomeWebViewFragment.
                var isYouZan = 0
                try {
                    val jsonObject = JSONObject(columnBean.keyword)
                    isYouZan = jsonObject.getInt("isYouZan")
                } catch (e: Exception) {
                }
                if (isYouZan == 1) {

                    var transaction = childFragmentManager?.beginTransaction()
                    if (youZanMap.get(columnBean.columnID) != null) {
                        transaction?.replace(R.id.location_flay, youZanFragment)
                        transaction?.commitAllowingStateLoss()
                        return
                    }
                    if (youZanFragment == null) {
                        youZanFragment = YouZanTabBasicFragment()
                    }
                    bundle.putInt("thisAttID", columnBean.columnID)
                    bundle.putString("theParentColumnName", columnBean.columnName)
                    // Both link children receive the link URL and the raw keyword text under
                    // "isYouZan".
                    bundle.putString("url", columnBean.linkUrl)
                    bundle.putString("isYouZan", columnBean.keyword)
                    youZanFragment?.setArguments(bundle)
                    transaction?.add(R.id.location_flay, youZanFragment, columnBean.columnID.toString())
                    transaction?.commitAllowingStateLoss()
                    youZanMap.put(columnBean.columnID, youZanFragment!!)
                } else {
                    // Web view branch, also reached on any parse failure above; it keeps its own
                    // map, so one column ID can be cached in webMap and youZanMap independently.
                    var transaction = childFragmentManager?.beginTransaction()
                    if (webMap.get(columnBean.columnID) != null) {
                        transaction?.replace(R.id.location_flay, webFragment)
                        transaction?.commitAllowingStateLoss()
                        return
                    }
                    if (webFragment == null) {
                        webFragment = HomeWebViewFragment()
                    }
                    bundle.putInt("thisAttID", columnBean.columnID)
                    bundle.putString("theParentColumnName", columnBean.columnName)
                    bundle.putString("url", columnBean.linkUrl)
                    bundle.putString("isYouZan", columnBean.keyword)
                    webFragment?.setArguments(bundle)
                    transaction?.add(R.id.location_flay, webFragment, columnBean.columnID.toString())
                    transaction?.commitAllowingStateLoss()
                    webMap.put(columnBean.columnID, webFragment!!)
                }

            }
            "\u670d\u52a1\u5206\u7c7b" -> {
                var transaction = childFragmentManager?.beginTransaction()
                if (serviceClassifyMap.get(columnBean.columnID) != null) {
                    transaction?.replace(R.id.location_flay, serviceClassifyFragment)
                    transaction?.commitAllowingStateLoss()
                    return
                }
                if (serviceClassifyFragment == null) {
                    serviceClassifyFragment = HomeServiceClassifyFragmentK()
                }
                // The service classify child receives only the column ID.
                bundle.putInt("thisAttID", columnBean.columnID)
                serviceClassifyFragment?.setArguments(bundle)
                transaction?.add(R.id.location_flay, serviceClassifyFragment, columnBean.columnID.toString())
                transaction?.commitAllowingStateLoss()
                serviceClassifyMap.put(columnBean.columnID, serviceClassifyFragment!!)
            }

            else -> {
            }

        }

    }

    /**
     * Copies the fields of a ColumnBean into the shared beanColumn so a child can receive it as a
     * Column. isForbidden is true for any non-zero isHide, e.g. isHide 1 gives true and 0 gives
     * false. Fields not written here keep the values from an earlier call.
     */
    fun fillBeanColumn(bean: ColumnClassifyResponse.ColumnBean) {
        beanColumn.columnId = bean.columnID
        beanColumn.columnName = bean.columnName
        beanColumn.description = bean.getDescription()
        beanColumn.columnStyle = bean.getColumnStyle()
        beanColumn.linkUrl = bean.getLinkUrl()
        beanColumn.topCount = bean.getTopCount()
        beanColumn.columnImgUrl = bean.getImgUrl()
        beanColumn.isForbidden = bean.getIsHide() != 0

        beanColumn.hasSubColumn = bean.getHasSubColumn()
        beanColumn.fullNodeName = bean.getFullColumn()

        beanColumn.keyword = bean.getKeyword()


    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    /**
     * Request code 100 comes from the location bar click in initView; the result is only logged,
     * so returning from LocationActivityK does not change the shown child here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode){
            100->{
                LogUtils.d("===========","=====requestCode===="+requestCode)
            }
        }
    }
}
