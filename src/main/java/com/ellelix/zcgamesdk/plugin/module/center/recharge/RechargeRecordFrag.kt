/*
 * Shows a two-page record screen: a ViewPager whose page 0 is the consume list and page 1 the
 * income list, switched by two header texts. The type given to newInstance travels in the
 * arguments, is read in onCreate, and together with the user's is_union flag decides whether the
 * pan view is shown. Views are bound in onViewCreated before onActivityCreated sets the adapter,
 * so the lateinit pager is ready by then. The page fragments are kept in fragmentList, which
 * outlives the view, and the adapter reads from it.
 */
package com.ellelix.zcgamesdk.plugin.module.center.recharge

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.plugin.util.SchemeUtil
import com.ellelix.zcgamesdk.util.UserInfo
import com.ellelix.zcgamesdk.util.Util

class RechargeRecordFrag : BaseCenterFrag() {
    /**
     * Falls back to 0 when there are no arguments, and 0 is the value that can show the pan.
     */
    private var type = 0
    private lateinit var zc_recharge_record_consume_text: TextView//消费记录
    private lateinit var zc_recharge_record_recharge_text: TextView//充值记录
    private lateinit var zc_recharge_record_viewpager: ViewPager
    private lateinit var zc_recharge_record_recharge_pan: View
    /**
     * Index 0 is the consume page and index 1 the income page, and the click handlers and adapter
     * rely on this order; the list is never cleared, so the same instances are reused when the
     * view is rebuilt.
     */
    private val fragmentList = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getInt(KEY_TYPE) ?: 0
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 视图重建时（从返回栈回来）两页已在列表里
        if (fragmentList.isEmpty()) {
            fragmentList.add(ConsumeRecordFrag.newInstance())
            fragmentList.add(IncomeRecordFrag.newInstance())
        }
        return inflater.inflate(
            Util.getIdByName("layout", "zc_recharge_record"),
            container,
            false
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        zc_recharge_record_consume_text =
            view.findViewById(Util.getIdByName("id", "zc_recharge_record_consume_text"))
        zc_recharge_record_recharge_text =
            view.findViewById(Util.getIdByName("id", "zc_recharge_record_recharge_text"))
        zc_recharge_record_viewpager =
            view.findViewById(Util.getIdByName("id", "zc_recharge_record_viewpager"))
        zc_recharge_record_recharge_pan =
            view.findViewById(Util.getIdByName("id", "zc_recharge_record_recharge_pan"))
        // The indices set by these taps match the order of fragmentList.
        zc_recharge_record_consume_text.setOnClickListener {
            zc_recharge_record_viewpager.currentItem = 0
        }
        zc_recharge_record_recharge_text.setOnClickListener {
            zc_recharge_record_viewpager.currentItem = 1
        }
        zc_recharge_record_viewpager.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            // The header of the selected page is disabled: position 1 leaves the consume text
            // enabled and the recharge text disabled.
            override fun onPageSelected(position: Int) {
                zc_recharge_record_consume_text.isEnabled =
                    position != 0
                zc_recharge_record_recharge_text.isEnabled =
                    position == 0
            }
        })
        // For example, is_union 1 with type 0 shows the pan, while type 1 or any other is_union
        // value hides it.
        if (UserInfo.getInstance().is_union == 1 && type == 0) {
            zc_recharge_record_recharge_pan.visibility = View.VISIBLE
        } else {
            zc_recharge_record_recharge_pan.visibility = View.GONE
        }
        zc_recharge_record_recharge_pan.setOnClickListener {
            SchemeUtil.startPan(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getCenterHost().setCenterTitle("充值记录")
        // The child fragment manager nests the pages inside this fragment.
        zc_recharge_record_viewpager.adapter = RecordAdapter(childFragmentManager)
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    private inner class RecordAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        /**
         * Returns the stored instance rather than building a new one, so pos must be 0 or 1.
         */
        override fun getItem(pos: Int): Fragment {
            return fragmentList[pos]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    companion object {
        private const val KEY_TYPE = "TYPE"
        /**
         * Puts type in the arguments, where onCreate reads it back.
         */
        fun newInstance(type: Int): RechargeRecordFrag {
            val frag = RechargeRecordFrag()
            val args = Bundle()
            args.putInt(KEY_TYPE, type)
            frag.arguments = args
            return frag
        }
    }
}
