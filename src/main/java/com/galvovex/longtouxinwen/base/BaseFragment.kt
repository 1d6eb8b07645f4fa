/*
 * Base for fragments built around a Column. Android's lifecycle drives the subclass hooks in a
 * fixed order: initData in onCreate, then initView, initEvent and initListener once the view
 * exists, then lazyLoad on the first onResume. The column is written back into the saved state
 * under "column", which initData reads on recreation.
 */
package com.galvovex.longtouxinwen.base

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvovex.longtouxinwen.bean.Column

/**
 * Reads its data from the saved state, or on a first start from the arguments, inflates
 * getLayoutId() and sets the view up; lazyLoad() runs on the first resume.
 */
abstract class BaseFragment : Fragment() {
    /**
     * This must be set before the state is saved, because onSaveInstanceState serializes it.
     */
    abstract var column: Column
    /**
     * This flag is not saved, so a fragment recreated from saved state runs lazyLoad again on its
     * first resume.
     */
    private var loaded = false

    abstract fun getLayoutId(): Int
    abstract fun initData(savedInstanceState: Bundle?)
    abstract fun initView()
    abstract fun initEvent()
    abstract fun initListener()
    abstract fun lazyLoad()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, the saved Bundle replaces the arguments. Both carry the Column under
        // "column", so initData can read the same key either way.
        initData(savedInstanceState ?: arguments)
    }

    /**
     * The container is passed only for layout parameters; the framework attaches the view itself,
     * so attachToRoot stays false.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Later resumes skip lazyLoad, so the data loads once per fragment instance however often
        // the fragment is paused.
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key matches the one HomeActivity puts in the arguments, so initData finds the column
        // in either Bundle.
        outState.putSerializable("column", column)
    }
}
