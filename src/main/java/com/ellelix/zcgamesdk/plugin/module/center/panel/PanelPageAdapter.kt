package com.ellelix.zcgamesdk.plugin.module.center.panel

import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ellelix.zcgamesdk.plugin.minterface.ItemActionHandler
import com.ellelix.zcgamesdk.plugin.model.CenterFunc
import com.ellelix.zcgamesdk.util.Util

class PanelPageAdapter(orientation:Int) : PagerAdapter() {
    private val mPanelItems: MutableList<CenterFunc> = ArrayList<CenterFunc>()
    private var itemActionHandler: ItemActionHandler<in CenterFunc>? = null
    lateinit var adapters: PanelItemAdapter


    fun setItemActionHandler(itemActionHandler: ItemActionHandler<in CenterFunc>) {
        this.itemActionHandler = itemActionHandler
    }

    override fun getCount(): Int {
        return 1
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }



    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var adapter :PanelItemAdapter
        val ctx = container.context
        val inflater = LayoutInflater.from(ctx)
        val view = inflater.inflate(Util.getIdByName("layout","zc_panel_grid"), container, false)
        container.addView(view)
        val spanCount = 4
        val gridView = view.findViewById<RecyclerView>(Util.getIdByName("id","grid"))!!
        gridView.layoutManager = GridLayoutManager(ctx, spanCount)
        val drawableVertical = ContextCompat.getDrawable(ctx, Util.getIdByName("drawable","zc_divider_grid_vertical"))!!
        val drawableHorizontal = ContextCompat.getDrawable(ctx, Util.getIdByName("drawable","zc_divider_grid_horizontal"))!!
        val divider = PanelItemDivider(
                drawableVertical, drawableHorizontal, spanCount)
        gridView.addItemDecoration(divider)

        if (position == 0) {
            adapter = PanelItemAdapter(getFirstScreenItems())
        } else {
            adapter = PanelItemAdapter(getSecondScreenItems())
        }
        if(position == 0){
            adapters = adapter
        }
        adapter.setItemActionHandler(itemActionHandler)
        gridView.adapter = adapter
        return view
    }

    fun notifyDataChanged(){
        if(this::adapters.isInitialized && adapters != null){
            adapters.notifyDataSetChanged()
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    private fun getFirstScreenItems(): List<CenterFunc> {
        return if (mPanelItems.size == 18) {
            mPanelItems.subList(0, 9)
        } else {
            mPanelItems.subList(0, 8)
        }
    }

    private fun getSecondScreenItems(): List<CenterFunc> {
        return if (mPanelItems.size == 18) {
            mPanelItems.subList(9, mPanelItems.size)
        } else {
            mPanelItems.subList(8, mPanelItems.size)
        }
    }

    private fun <T> MutableList<T>.swap(i: Int, j: Int) {
        val tmp = this[i]
        this[i] = this[j]
        this[j] = tmp
    }

    init {
        mPanelItems.add(CenterFunc(1, Util.getIdByName("drawable","persona_account"), Util.getIdByName("string","zc_func_account")))
        mPanelItems.add(CenterFunc(2, Util.getIdByName("drawable","persona_activity"),Util.getIdByName("string","zc_func_active")))
        mPanelItems.add(CenterFunc(3, Util.getIdByName("drawable","persona_mall"),Util.getIdByName("string","zc_func_mall")))
        mPanelItems.add(CenterFunc(4, Util.getIdByName("drawable","persona_draw"),Util.getIdByName("string","zc_func_lottery")))
        mPanelItems.add(CenterFunc(5, Util.getIdByName("drawable","persona_gift"),Util.getIdByName("string","zc_func_gift")))
        mPanelItems.add(CenterFunc(6, Util.getIdByName("drawable","persona_cash"),Util.getIdByName("string","zc_func_coupon")))
        mPanelItems.add(CenterFunc(7, Util.getIdByName("drawable","persona_news"),Util.getIdByName("string","zc_func_message")))
        mPanelItems.add(CenterFunc(8, Util.getIdByName("drawable","persona_artificial"),Util.getIdByName("string","zc_func_service")))
    }
}
